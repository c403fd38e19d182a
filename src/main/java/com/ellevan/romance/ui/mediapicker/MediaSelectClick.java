/*
 * Handles a tap on a media cell body and tells the picker's listener whether the item is already
 * selected and where it sits.
 */
package com.ellevan.romance.ui.mediapicker;

import app.storage2.DebouncedClickListener;

import com.ellevan.romance.databean.mediapicker.MediaInfo;

public final class MediaSelectClick extends DebouncedClickListener {
    public final MediaPickerAdapter adapter;
    public final MediaInfo mediaInfo;
    public final int position;

    public MediaSelectClick(MediaPickerAdapter adapter, MediaInfo mediaInfo, int position) {
        this.adapter = adapter;
        this.mediaInfo = mediaInfo;
        this.position = position;
    }

    @Override
    public final void onClicked() {
        if (adapter.listener == null) {
            return;
        }
        // A selected item reports its index in selectedItems; any other item reports its index in
        // items, so with the camera tile shown, adapter position 5 becomes 4.
        if (adapter.selectedItems.contains(mediaInfo)) {
            ((MediaPickerActivity.MediaPickerActivityListener) adapter.listener).onMediaSelected(true, adapter.selectedItems.indexOf(mediaInfo));
        } else {
            ((MediaPickerActivity.MediaPickerActivityListener) adapter.listener).onMediaSelected(false, adapter.showCamera ? position - 1 : position);
        }
    }
}
