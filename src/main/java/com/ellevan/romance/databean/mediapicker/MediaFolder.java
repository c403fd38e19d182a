/*
 * Groups media items under one folder id, name and cover path. Only the item list can change after
 * construction. The list reference is stored as passed and returned as is, so changes made through
 * getMediaInfoList reach every holder of the folder.
 */
package com.ellevan.romance.databean.mediapicker;

import java.util.ArrayList;

/**
 * A media store bucket: id -1 holds all items, -2 all videos.
 */
public class MediaFolder {
    private int folderId;
    private String folderName;
    private String folderCover;
    private ArrayList<MediaInfo> mediaInfoList;

    public MediaFolder(int folderId, String folderName, String folderCover, ArrayList<MediaInfo> mediaInfoList) {
        this.folderId = folderId;
        this.folderName = folderName;
        this.folderCover = folderCover;
        this.mediaInfoList = mediaInfoList;
    }

    public int getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderCover() {
        return folderCover;
    }

    public ArrayList<MediaInfo> getMediaInfoList() {
        return mediaInfoList;
    }

    /**
     * Swaps in a whole new list; id, name and cover stay fixed.
     */
    public void setMediaInfoList(ArrayList<MediaInfo> mediaInfoList) {
        this.mediaInfoList = mediaInfoList;
    }
}
