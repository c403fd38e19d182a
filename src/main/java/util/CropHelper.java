/*
 * Builds and starts a uCrop request for one image, with an optional square crop.
 */
package util;

import android.app.Activity;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Starts uCrop on an image; the cropped copy is written to the app's cache folder and the result
 * comes back to the activity with UCrop.REQUEST_CROP.
 */
public final class CropHelper {

    private CropHelper() {
    }

    /**
     * @param square crop to a 1:1 area; otherwise the whole image is kept
     */
    public static void startCrop(Activity activity, Uri source, boolean square) {
        // Named by the current time in milliseconds, so each call writes a new file in the cache
        // folder.
        File output = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        UCrop crop = UCrop.of(source, Uri.fromFile(output));
        if (square) {
            crop.withAspectRatio(1, 1);
        }
        // On the returned result, UCrop.getOutput gives back the output Uri chosen above.
        crop.start(activity);
    }
}
