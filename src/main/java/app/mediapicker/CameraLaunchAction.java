/*
 * Camera permission callback. On denial it shows a toast. On grant it creates an empty JPEG file
 * in the app's external Pictures folder, stores it on the picker screen and asks a camera app to
 * write the photo there. Any failure is reported with a generic toast.
 */
package app.mediapicker;

import android.content.Intent;
import android.os.Environment;

import androidx.core.content.FileProvider;

import app.storage2.Md5Kt;
import app.util.ResourceHelper;
import app.util.ToastHelper;

import com.ellevan.romance.App;
import com.ellevan.romance.R;
import com.ellevan.romance.ui.mediapicker.MediaPickerActivity;

import java.io.File;

import permission.ui.BaseAction;

public final class CameraLaunchAction extends BaseAction {
    public final MediaPickerActivity activity;

    public CameraLaunchAction(MediaPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDenied() {
        ToastHelper.showResToast(R.string.camera_permission_denied);
    }

    @Override
    public final void onGranted() {
        MediaPickerActivity host = activity;
        try {
            File externalFilesDir = App.Companion.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // The name is the MD5 of the current time in milliseconds plus .jpg, so each launch in
            // a different millisecond gets its own file.
            String fileName = Md5Kt.md5(String.valueOf(System.currentTimeMillis())) + ".jpg";
            if (!(host.cameraFile = new File(externalFilesDir, fileName)).exists()) {
                host.cameraFile.createNewFile();
            }
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (intent.resolveActivity(host.getPackageManager()) != null) {
                // output is the MediaStore.EXTRA_OUTPUT key, and the FileProvider content URI lets
                // the camera app write to the file.
                intent.putExtra("output",
                        FileProvider.getUriForFile(host.getApplicationContext(), "com.ellevan.romance.fileprovider", host.cameraFile));
                // 2 is FLAG_GRANT_WRITE_URI_PERMISSION, which the camera app needs in order to
                // write through that content URI.
                intent.addFlags(2);
                host.startActivityForResult(intent, 100);
            } else {
                ToastHelper.showToast(ResourceHelper.getString(R.string.no_camera_app));
            }
        } catch (Exception e) {
            ToastHelper.showToast(ResourceHelper.getString(R.string.operation_failed));
            e.printStackTrace();
        }
    }
}
