/*
 * Queries all images and videos, drops entries whose file no longer exists on disk, groups the
 * rest into folders and hands them to the callback, all on whatever thread calls run. A null
 * loader leaves its list empty, and a null callback skips the grouping.
 */
package app.mediapicker;

import android.content.Context;

import com.ellevan.romance.databean.mediapicker.MediaFolder;
import com.ellevan.romance.databean.mediapicker.MediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MediaLoaderTask implements Runnable {
    public Context context;
    public ImageQueryLoader imageLoader;
    public VideoQueryLoader videoLoader;
    public FolderListCallback callback;

    public MediaLoaderTask(Context context, FolderListCallback callback) {
        this.context = context;
        this.callback = callback;
        this.imageLoader = new ImageQueryLoader(context);
        this.videoLoader = new VideoQueryLoader(context);
    }

    public final void removeMissingFiles(ArrayList<MediaInfo> items) {
        for (int i = 0; i < items.size(); i++) {
            MediaInfo mediaInfo = items.get(i);
            String filePath = mediaInfo.getPath();
            File file = new File(filePath);
            if (!file.exists()) {
                items.remove(i);
                // Stepping back after a removal makes the item that shifted into slot i get
                // checked too, e.g. for [a, gone, c], c is checked next.
                i--;
            }
        }
    }

    @Override
    public final void run() {
        ArrayList imageItems = new ArrayList<>();
        ArrayList videoItems = new ArrayList<>();

        if (this.imageLoader != null) {
            imageItems = this.imageLoader.queryAll();
            this.removeMissingFiles(imageItems);
        }
        if (this.videoLoader != null) {
            videoItems = this.videoLoader.queryAll();
            this.removeMissingFiles(videoItems);
        }
        if (this.callback != null) {
            List<MediaFolder> folderList = MediaFolderBuilder.groupIntoFolders(imageItems, videoItems);
            this.callback.onFoldersLoaded(folderList);
        }
    }
}
