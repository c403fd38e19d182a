/*
 * Handles a tap on a gallery tile in the publish picker. It toggles the tile's selection up to the
 * adapter's maxCount, reports the count to the publish screen, and refreshes rows whose look
 * depends on the selection. Video rows are refreshed on every tap, after selectable is recomputed.
 */
package app.mediapicker;

import android.view.View;

import app.ui.FormatUtils;
import app.util.ResourceHelper;
import app.util.ToastHelper;

import com.ellevan.romance.R;
import com.ellevan.romance.databean.mediapicker.MediaInfo;
import com.ellevan.romance.ui.mediapicker.GalleryAdapter;
import com.ellevan.romance.ui.mediapicker.PublishMediaPickerActivity;

public final class PublishItemClickListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final MediaInfo mediaInfo;
    public final GalleryAdapter.ImageViewHolder holder;

    public PublishItemClickListener(GalleryAdapter adapter, MediaInfo mediaInfo, GalleryAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.mediaInfo = mediaInfo;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        GalleryAdapter adapter = this.adapter;
        MediaInfo mediaInfo = this.mediaInfo;
        GalleryAdapter.ImageViewHolder holder = this.holder;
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

        if (adapter.listener != null) {
            int size = adapter.selectedItems.size();
            ((PublishMediaPickerActivity.PublishMediaPickerActivityListener)adapter.listener).activity.updateConfirmButton((int)size);
        }

        int sizeAfter = adapter.selectedItems.size();
        int maxCount = adapter.maxCount;
        // Unselected rows are rebound only when the count crosses maxCount, e.g. from 8 to 9 or
        // from 9 to 8 with maxCount 9.
        if (sizeBefore < maxCount && sizeAfter >= maxCount || sizeBefore >= maxCount && sizeAfter < maxCount) {
            int index = 0;
            for(int count = adapter.items.size(); index < count; ++index) {
                if (!adapter.selectedItems.contains(adapter.items.get(index))) {
                    adapter.notifyItemChanged(index);
                }
            }
        }
        // selectable is true only while nothing is selected, so picking the first item sets it
        // false and clearing the last one sets it back to true.
        adapter.selectable = adapter.selectedItems.size() > 0 ? false : true;
        int i = 0;
        for(int count = adapter.items.size(); i < count; ++i) {
            MediaInfo mediaAssetInfo = (MediaInfo) adapter.items.get(i);
            String mimeType = mediaAssetInfo.getMime();
            // MIME types are matched by prefix after lowercasing, so video/mp4 and VIDEO/MP4 both
            // count, and a null MIME type is skipped.
            if (mimeType != null && mimeType.toLowerCase().startsWith("video")) {
                adapter.notifyItemChanged(i);
            }
        }
    }
}
