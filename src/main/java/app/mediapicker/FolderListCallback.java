/*
 * Receives the grouped folder list once media loading finishes.
 */
package app.mediapicker;

import com.ellevan.romance.databean.mediapicker.MediaFolder;

import java.util.List;

public interface FolderListCallback {
    void onFoldersLoaded(List<MediaFolder> folderList);
}
