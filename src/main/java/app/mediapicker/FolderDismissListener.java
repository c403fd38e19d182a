/*
 * Restores the album label of the media picker screen when its folder popup closes. The text goes
 * back to the picker_down string and the right-side icon to picker_up.
 */
package app.mediapicker;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import androidx.core.content.res.ResourcesCompat;

import app.util.ResourceHelper;

import com.ellevan.romance.R;
import com.ellevan.romance.ui.mediapicker.MediaPickerActivity;

public final class FolderDismissListener implements PopupWindow.OnDismissListener {
    public FolderDismissListener(MediaPickerActivity.FolderResultListener owner2) {
         owner = owner2;
    }
    public final MediaPickerActivity.FolderResultListener owner;

    @Override
    public final void onDismiss() {
          owner.activity.albumLabel.setText(ResourceHelper.getString(R.string.picker_down));
          Drawable drawable = ResourcesCompat.getDrawable(owner.activity.getResources(), R.mipmap.picker_up, null);
          // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
          // minimum size first or the icon would not show.
          drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
          owner.activity.albumLabel.setCompoundDrawables(null, null, drawable, null);
    }
}
