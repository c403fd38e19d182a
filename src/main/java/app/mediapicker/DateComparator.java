/*
 * Orders MediaInfo items newest first by dateToken, with the larger token sorting earlier: tokens
 * 300, 100, 200 sort to 300, 200, 100, and equal tokens compare as 0.
 */
package app.mediapicker;

import com.ellevan.romance.databean.mediapicker.MediaInfo;

import java.util.Comparator;

public final class DateComparator implements Comparator {
    public static final DateComparator INSTANCE = new DateComparator();

    @Override
    public final int compare(Object p1, Object p2) {
        MediaInfo obj1 = (MediaInfo)p1;
        MediaInfo obj2 = (MediaInfo)p2;
        return obj1.getDateToken() > obj2.getDateToken() ? -1 :
                obj1.getDateToken() < obj2.getDateToken() ? 1 : 0;
    }
}
