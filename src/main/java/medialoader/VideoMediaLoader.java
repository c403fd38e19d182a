/*
 * Queries every video with VideoQueryLoader, removes entries whose file is gone from disk, and
 * hands the rest to the callback grouped by MediaFolderBuilder. Everything runs on whichever
 * thread calls run, including one disk check per entry, and the callback is called on that same
 * thread.
 */
package medialoader;

import android.content.Context;

import app.mediapicker.FolderListCallback;
import app.mediapicker.MediaFolderBuilder;
import app.mediapicker.VideoQueryLoader;

import com.ellevan.romance.databean.mediapicker.MediaFolder;
import com.ellevan.romance.databean.mediapicker.MediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the videos only, drops missing files and groups them into folders for the callback.
 */
public final class VideoMediaLoader implements Runnable {
    public final Context context;
    public final FolderListCallback callback;
    public final VideoQueryLoader loader;

    public VideoMediaLoader(Context context, FolderListCallback callback) {
        this.context = context;
        this.callback = callback;
        this.loader = new VideoQueryLoader(context);
    }

    @Override
    public final void run() {
        ArrayList<MediaInfo> videos = loader.queryAll();
        for (int i = 0; i < videos.size(); i++) {
            String path = videos.get(i).getPath();
            if (!new File(path).exists()) {
                // After a removal the next entry moves into index i, so i is stepped back to check
                // that entry too. Without this step, when two missing files come in a row, the
                // second would stay.
                videos.remove(i);
                i--;
            }
        }
        // The query and the file checks run even when no callback is set, and their result is then
        // dropped.
        if (callback != null) {
            List<MediaFolder> result = MediaFolderBuilder.groupIntoFolders(null, videos);
            callback.onFoldersLoaded(result);
        }
    }
}
