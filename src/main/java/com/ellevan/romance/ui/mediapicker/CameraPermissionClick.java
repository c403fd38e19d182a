/*
 * Handles a tap on the media picker's camera tile by asking for camera permission and passing a
 * camera-launch action as the permission callback.
 */
package com.ellevan.romance.ui.mediapicker;

import android.Manifest;

import app.storage2.DebouncedClickListener;
import permission.ui.PermissionRequester;
import app.mediapicker.CameraLaunchAction;

public final class CameraPermissionClick extends DebouncedClickListener {
    public final MediaPickerAdapter adapter;

    public CameraPermissionClick(MediaPickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClicked() {
        // Nothing happens while the adapter has no listener; the listener is cast to the picker
        // activity's listener type to reach its activity.
        if (this.adapter.listener != null) {
            CameraLaunchAction callback = new CameraLaunchAction(((MediaPickerActivity.MediaPickerActivityListener) adapter.listener).activity);
            PermissionRequester.requestPermission(((MediaPickerActivity.MediaPickerActivityListener) adapter.listener).activity,
                    Manifest.permission.CAMERA, callback);
        }
    }
}
