/*
 * Dismisses its popup on a touch outside it, where 4 is MotionEvent.ACTION_OUTSIDE. It returns
 * false in both cases, so the event is never consumed here.
 */
package app.mediapicker;

import android.view.MotionEvent;
import android.view.View;

public final class PopupTouchListener implements View.OnTouchListener {
    public final FolderPopupWindow popup;

    public PopupTouchListener(FolderPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 4) {
            popup.dismiss();
            return false;
        } else {
            return false;
        }
    }
}
