/*
 * Lists every video in the device's external MediaStore collection as MediaInfo objects, newest
 * first. MediaQueryLoader.queryAll runs the query with this class's URI, columns and empty filter.
 * It then calls parseRow once per row, and parseRow looks columns up by name through columnIndex
 * while the cursor is open.
 */
package app.mediapicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.query.MediaQueryLoader;

import com.ellevan.romance.databean.mediapicker.MediaInfo;

/**
 * 加载视频列表集合
 */
public final class VideoQueryLoader extends MediaQueryLoader {

    public VideoQueryLoader(Context context) {
        super(context);
    }

    @Override
    public final String getSelection() {
        // A null selection with null arguments puts no filter on the query, so every video row is
        // returned.
        return null;
    }

    @Override
    public final String[] getSelectionArgs() {
        return null;
    }

    @Override
    public final String[] getProjection() {
        // Column order does not matter, because parseRow finds columns by name; every name it
        // reads must be listed here, or getColumnIndex gives -1.
        return new String[]{"_id", "_data", "mime_type", "bucket_id", "bucket_display_name", "date_added", "_size", "width", "height", "duration"};
    }

    @Override
    public final Uri getContentUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public final Object parseRow(Cursor cursor) {
        // The content URI is the external video collection URI with the row's _id appended as a
        // path segment; for _id "42" it ends in /42.
        Uri videoUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getString(columnIndex("_id")));
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setUriStr(videoUri.toString());
        mediaInfo.setPath(cursor.getString(columnIndex("_data")));
        mediaInfo.setMime(cursor.getString(columnIndex("mime_type")));
        mediaInfo.setFolderId(cursor.getInt(columnIndex("bucket_id")));
        mediaInfo.setFolderName(cursor.getString(columnIndex("bucket_display_name")));
        // MediaStore keeps date_added in seconds since the epoch, and the value is stored as-is.
        mediaInfo.setDateToken(cursor.getLong(columnIndex("date_added")));
        mediaInfo.setSize(cursor.getLong(columnIndex("_size")));
        mediaInfo.setWidth(cursor.getInt(columnIndex("width")));
        mediaInfo.setHeight(cursor.getInt(columnIndex("height")));
        mediaInfo.setDuration(cursor.getLong(columnIndex("duration")));
        return mediaInfo;
    }

    /**
     * Nothing needs setting up before the query, because the selection and projection are fixed.
     */
    @Override
    public final void prepare() {
    }
}
