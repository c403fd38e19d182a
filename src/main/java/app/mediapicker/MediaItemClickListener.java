/*
 * Toggles the selection of one media tile in the picker grid, capped at the adapter's maxCount,
 * and passes the new count to the picker screen's updateConfirmButton.
 */
package app.mediapicker;

import android.view.View;

import app.ui.FormatUtils;
import app.util.ResourceHelper;
import app.util.ToastHelper;

import com.ellevan.romance.R;
import com.ellevan.romance.databean.mediapicker.MediaInfo;
import com.ellevan.romance.ui.mediapicker.MediaPickerActivity;
import com.ellevan.romance.ui.mediapicker.MediaPickerAdapter;

public final class MediaItemClickListener implements View.OnClickListener {
    public final MediaPickerAdapter adapter;
    public final MediaInfo mediaInfo;
    public final MediaPickerAdapter.MediaViewHolder holder;

    public MediaItemClickListener(MediaPickerAdapter adapter, MediaInfo mediaInfo, MediaPickerAdapter.MediaViewHolder holder) {
        this.adapter = adapter;
        this.mediaInfo = mediaInfo;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        MediaPickerAdapter adapter = this.adapter;
        MediaInfo mediaInfo = this.mediaInfo;
        MediaPickerAdapter.MediaViewHolder holder = this.holder;
        int sizeBefore = adapter.selectedItems.size();
        if (adapter.selectedItems.contains(mediaInfo)) {
            adapter.selectedItems.remove(mediaInfo);
            adapter.updateCheckState(holder, false);
        } else if (adapter.selectedItems.size() < adapter.maxCount) {
            adapter.updateCheckState(holder, true);
            adapter.selectedItems.add(mediaInfo);
        } else {
           ToastHelper.showToast(FormatUtils.format2(ResourceHelper.getString(R.string.picker_max_select), adapter.maxCount));
        }

        // adapter.listener must be the picker activity's listener type, or the cast below fails.
        if (adapter.listener != null) {
            int size = adapter.selectedItems.size();
            ((MediaPickerActivity.MediaPickerActivityListener)adapter.listener).activity.updateConfirmButton(size);
        }
        int sizeAfter = adapter.selectedItems.size();
        int maxCount = adapter.maxCount;
        // Unselected rows are rebound only when the count crosses maxCount in either direction,
        // e.g. from 8 to 9 or from 9 to 8 with maxCount 9. Selected rows are left alone.
        if (sizeBefore < maxCount && sizeAfter >= maxCount || sizeBefore >= maxCount && sizeAfter < maxCount) {
            int i = 0;
            for(int count = adapter.items.size(); i < count; ++i) {
                if (!adapter.selectedItems.contains(adapter.items.get(i))) {
                    adapter.notifyItemChanged(i);
                }
            }
        }

    }
}
