/*
 * Describes one media item and carries it between components as a Parcelable. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them. Equality and
 * hashing both rest on path alone, so sets and contains checks treat items with the same path as
 * one, whatever their size or dimensions.
 */
package com.ellevan.romance.databean.mediapicker;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One image or video from the media store. Two items are equal when their paths are.
 */
public class MediaInfo implements Parcelable {
    private String path;
    private String mime;
    private String uriStr;
    private Integer folderId;
    private String folderName;
    private long dateToken;
    private long size;
    private Integer width;
    private Integer height;
    private long duration;

    public MediaInfo() {
    }

    /**
     * Reads must mirror writeToParcel field for field; adding or reordering a field on one side
     * only shifts every later read and garbles the item.
     */
    protected MediaInfo(Parcel in) {
        path = in.readString();
        mime = in.readString();
        uriStr = in.readString();
        // The nullable Integer fields go through readValue, which can restore null, while the long
        // fields use readLong and always come back as numbers.
        folderId = (Integer) in.readValue(Integer.class.getClassLoader());
        folderName = in.readString();
        dateToken = in.readLong();
        size = in.readLong();
        width = (Integer) in.readValue(Integer.class.getClassLoader());
        height = (Integer) in.readValue(Integer.class.getClassLoader());
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(mime);
        dest.writeString(uriStr);
        // writeValue keeps a null folderId distinct from 0, matching the readValue in the parcel
        // constructor.
        dest.writeValue(folderId);
        dest.writeString(folderName);
        dest.writeLong(dateToken);
        dest.writeLong(size);
        dest.writeValue(width);
        dest.writeValue(height);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Also serves typed list reads, as createTypedArrayList in PickConfigModel does.
     */
    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getUriStr() {
        return uriStr;
    }

    public void setUriStr(String uriStr) {
        this.uriStr = uriStr;
    }

    public Integer getFolderId() {
        return folderId;
    }

    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public long getDateToken() {
        return dateToken;
    }

    public void setDateToken(long dateToken) {
        this.dateToken = dateToken;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaInfo)) return false;
        // TextUtils.equals treats two null paths as equal, so two items that both lack a path
        // compare equal.
        return TextUtils.equals(path, ((MediaInfo) o).path);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping equal items in one bucket;
        // every item with a null path hashes to 0.
        return path == null ? 0 : path.hashCode();
    }
}
