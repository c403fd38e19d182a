/*
 * Groups image and video MediaInfo lists into picker folders. In insertion order, the result holds
 * an all-media folder with key -1 (both lists merged and sorted newest first), then an all-videos
 * folder with key -2, then one folder per image bucket in the order the buckets first appear.
 * Either list may be null, and if both are null or empty the result is empty.
 */
package app.mediapicker;

import app.util.ResourceHelper;

import com.ellevan.romance.R;
import com.ellevan.romance.databean.mediapicker.MediaFolder;
import com.ellevan.romance.databean.mediapicker.MediaInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class MediaFolderBuilder {

    //根据生成的拍摄时间任务排序将媒体信息归类到文件夹：所有图片，视频，常见的文件夹
    public static List groupIntoFolders(ArrayList imageList, ArrayList videoList) {
        LinkedHashMap folderTable = new LinkedHashMap();
        ArrayList mediaAssetInfoList = new ArrayList();
        if (imageList != null) {
            mediaAssetInfoList.addAll(imageList);
        }

        if (videoList != null) {
            mediaAssetInfoList.addAll(videoList);
        }

        Collections.sort(mediaAssetInfoList, DateComparator.INSTANCE);
        if (!mediaAssetInfoList.isEmpty()) {
            // The merged list is already sorted, so the all-media cover is the newest item.
            MediaFolder allFolder = new MediaFolder(-1, ResourceHelper.getString(R.string.picker_all_media), ((MediaInfo)mediaAssetInfoList.get(0)).getPath(), mediaAssetInfoList);
            folderTable.put(-1, allFolder);
        }

        if (videoList != null && !videoList.isEmpty()) {
            // The videos folder keeps videoList in its given order and uses its first element as
            // the cover.
            MediaFolder videosFolder = new MediaFolder(-2, ResourceHelper.getString(R.string.picker_all_videos), ((MediaInfo)videoList.get(0)).getPath(), videoList);
            folderTable.put(-2, videosFolder);
        }

        if (imageList != null && !imageList.isEmpty()) {
            int size = imageList.size();

            for(int i = 0; i < size; ++i) {
                MediaInfo mediaInfo = (MediaInfo)imageList.get(i);
                // A null bucket id maps to key -1.
                int folderId = mediaInfo.getFolderId() == null ? -1 : mediaInfo.getFolderId().intValue();
                MediaFolder existingFolder = (MediaFolder)folderTable.get(folderId);
                if (existingFolder == null) {
                    // A new bucket takes the first image seen as its cover, a null name becomes
                    // temp and a null path an empty string. Example: images A and C in bucket 5
                    // and B in bucket 7 give folders 5 [A, C] then 7 [B].
                    existingFolder = new MediaFolder(folderId, mediaInfo.getFolderName() == null ? "temp" : mediaInfo.getFolderName(), mediaInfo.getPath() == null ? "" : mediaInfo.getPath(), new ArrayList());
                }

                ArrayList folderList = existingFolder.getMediaInfoList();
                folderList.add(mediaInfo);
                existingFolder.setMediaInfoList(folderList);
                // Putting an existing key again keeps its LinkedHashMap position, so bucket order
                // stays first-seen.
                folderTable.put(folderId, existingFolder);
            }
        }

        ArrayList imageFolderList = new ArrayList();
        Iterator iterator = folderTable.keySet().iterator();

        while(iterator.hasNext()) {
            int key = ((Integer)iterator.next()).intValue();
            MediaFolder folder = (MediaFolder)folderTable.get(key);
            imageFolderList.add(folder);
        }

        return imageFolderList;
    }
}
