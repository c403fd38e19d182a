/*
 * Runs a ContentResolver query and turns each row into a MediaInfo. Subclasses supply the content
 * URI, the projection, the selection and its arguments, and parseRow. queryAll calls prepare
 * first, then queries sorted by date_added descending. It keeps the cursor in a field only while
 * reading, so parseRow can call columnIndex.
 */
package app.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ellevan.romance.databean.mediapicker.MediaInfo;

import java.util.ArrayList;

/**
 * One MediaStore query: a subclass names the table, columns and filter and turns each row into a
 * MediaInfo.
 */
public abstract class MediaQueryLoader {
    /**
     * The context's ContentResolver runs every query.
     */
    public final Context context;
    /**
     * The cursor being read, so parseRow can look columns up through columnIndex.
     */
    private Cursor cursor;

    public MediaQueryLoader(Context context) {
        this.context = context;
    }

    public abstract String getSelection();

    public abstract String[] getSelectionArgs();

    public abstract String[] getProjection();

    public abstract Uri getContentUri();

    public abstract Object parseRow(Cursor cursor);

    /**
     * Runs before the query.
     */
    public abstract void prepare();

    /**
     * Valid only while queryAll is reading rows, because the cursor field is null before and
     * after; a name missing from the projection gives -1.
     */
    public final int columnIndex(String name) {
        return cursor.getColumnIndex(name);
    }

    /**
     * All matching rows, newest first; an empty list when the query gives no cursor.
     */
    public final ArrayList<MediaInfo> queryAll() {
        // prepare runs before the getters are read, so a subclass can set up its selection there.
        prepare();
        ArrayList<MediaInfo> result = new ArrayList<>();
        cursor = context.getContentResolver().query(getContentUri(), getProjection(), getSelection(),
                getSelectionArgs(), "date_added DESC");
        if (cursor == null) {
            return result;
        }
        try {
            while (cursor.moveToNext()) {
                Object row = parseRow(cursor);
                // Rows that parseRow does not turn into a MediaInfo, for example null, are skipped
                // rather than added.
                if (row instanceof MediaInfo) {
                    result.add((MediaInfo) row);
                }
            }
        } finally {
            // The finally block closes the cursor even when parseRow throws, and clears the field
            // so columnIndex cannot reach a closed cursor.
            cursor.close();
            cursor = null;
        }
        return result;
    }
}
