/*
 * Supplies the base media query loader with what it needs to read images from MediaStore: a MIME
 * filter, the columns to fetch, the external images URI, and a parser that turns each cursor row
 * into a MediaInfo. With imagesOnly false, the default, JPEG, PNG and GIF match; with it true,
 * only JPEG and PNG do.
 */
package app.mediapicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import app.query.MediaQueryLoader;

import com.ellevan.romance.databean.mediapicker.MediaInfo;

/**
 * 加载图片列表集合
 */
public final class ImageQueryLoader extends MediaQueryLoader {
    /**
     * The two-argument constructor turns this on, and the one-argument constructor leaves it
     * false.
     */
    public boolean imagesOnly;

    public ImageQueryLoader(Context context) {
        super(context);
    }

    public ImageQueryLoader(Context context, boolean imagesOnly) {
        super(context);
        this.imagesOnly = true;
    }

    //过滤条件
    @Override
    public final String getSelection() {
        if (this.imagesOnly) {
            // Each ? is filled in order from getSelectionArgs, so the number of placeholders must
            // equal that array's length: two in this branch, three in the other.
            return "mime_type=? or mime_type=? ";
        } else {
            return "mime_type=? or mime_type=? or mime_type=?";
        }
    }

    //过滤条件的参数
    @Override
    public final String[] getSelectionArgs() {
        if (this.imagesOnly) {
            return new String[]{"image/jpeg", "image/png"};
        } else {
            return new String[]{"image/jpeg", "image/png", "image/gif"};
        }
    }

    //需要查询的字段
    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public final String[] getProjection() {
        // parseRow reads every one of these columns, so the two lists must stay in step.
        return new String[]{"_id", "_data", "mime_type", "bucket_id", "bucket_display_name", "date_added", "_size", "width", "height"};
    }

    //查询结果Uri
    @Override
    public final Uri getContentUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    //渲染选定行的实体
    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public final Object parseRow(Cursor cursor) {
        Uri imageBaseUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(columnIndex("_id")));
        String filePath = cursor.getString(columnIndex("_data"));
        String mimeType = cursor.getString(columnIndex("mime_type"));
        Integer folderID = cursor.getInt(columnIndex("bucket_id"));
        String folderName = cursor.getString(columnIndex("bucket_display_name"));
        // MediaStore date_added is in seconds since the epoch, and it becomes the dateToken used
        // to sort newest first.
        long dateAdded = cursor.getLong(columnIndex("date_added"));
        long fileSize = cursor.getLong(columnIndex("_size"));
        Integer width = cursor.getInt(columnIndex("width"));
        Integer height = cursor.getInt(columnIndex("height"));

        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setUriStr(imageBaseUri.toString());
        mediaInfo.setPath(filePath);
        mediaInfo.setMime(mimeType);
        mediaInfo.setFolderId(folderID);
        mediaInfo.setFolderName(folderName);
        mediaInfo.setDateToken(dateAdded);
        mediaInfo.setSize(fileSize);
        mediaInfo.setWidth(width);
        mediaInfo.setHeight(height);
        return mediaInfo;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public final void prepare() {

    }
}
