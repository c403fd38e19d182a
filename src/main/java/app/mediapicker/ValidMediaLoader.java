/*
 * Queries images only, drops any whose file is missing or whose recorded size is 0, and passes the
 * rest to the callback grouped into folders. With no video list, the result holds the all-media
 * folder and the per-bucket folders but no videos folder.
 */
package app.mediapicker;

import android.content.Context;

import com.ellevan.romance.databean.mediapicker.MediaFolder;
import com.ellevan.romance.databean.mediapicker.MediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a list of valid media.
 */
public final class ValidMediaLoader implements Runnable {
    public final Context context;
    public final FolderListCallback callback;
    public final ImageQueryLoader loader;

    public ValidMediaLoader(Context context, FolderListCallback callback) {
        this.context = context;
        this.callback = callback;
        this.loader = new ImageQueryLoader(context);
    }

    public ValidMediaLoader(Context context, boolean imagesOnly, FolderListCallback callback) {
        this.context = context;
        this.callback = callback;
        // This constructor loads JPEG and PNG only, while the one above also includes GIF.
        this.loader = new ImageQueryLoader(context, true);
    }

    @Override
    public final void run() {
        ArrayList<MediaInfo> mediaInfos = this.loader.queryAll();
        for (int i = 0; i < mediaInfos.size(); i++) {
            MediaInfo info = mediaInfos.get(i);
            String path = info.getPath();
            File imgFile;
            if ((imgFile = new File(path)).exists()) {
                if (info.getSize() == 0) {
                    mediaInfos.remove(i);
                    // i is stepped back after each removal so the element that shifted into slot i
                    // is checked as well.
                    i--;
                }
            } else {
                mediaInfos.remove(i);
                i--;
            }
        }
        if (this.callback != null) {
            List<MediaFolder> result = MediaFolderBuilder.groupIntoFolders(mediaInfos, null);
            this.callback.onFoldersLoaded(result);
        }
    }
}
