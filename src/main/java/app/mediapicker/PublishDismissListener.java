/*
 * Resets the album label of the publish media picker when its folder popup closes, putting back
 * the picker_down text and the picker_up icon on the right.
 */
package app.mediapicker;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import androidx.core.content.res.ResourcesCompat;

import app.util.ResourceHelper;

import com.ellevan.romance.R;
import com.ellevan.romance.ui.mediapicker.PublishMediaPickerActivity;

public final class PublishDismissListener implements PopupWindow.OnDismissListener {
    public PublishDismissListener(PublishMediaPickerActivity.FolderResultListener owner2) {
        owner = owner2;
    }
    public final PublishMediaPickerActivity.FolderResultListener owner;

    @Override
    public final void onDismiss() {
        owner.activity.albumLabel.setText(ResourceHelper.getString(R.string.picker_down));
        Drawable drawable = ResourcesCompat.getDrawable(owner.activity.getResources(), R.mipmap.picker_up, null);
        // Bounds are set from the minimum size because setCompoundDrawables draws with the
        // drawable's own bounds and shows nothing without them.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        owner.activity.albumLabel.setCompoundDrawables(null, null, drawable, null);
    }
}
