/*
 * A TimerTask that hides the soft keyboard for whichever view holds focus in the given Activity;
 * with a non-Activity context the window token passed is null.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import java.util.TimerTask

class KeyboardHideTask(private val context: Context) : TimerTask() {
    override fun run() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(
            (context as? Activity)?.currentFocus?.windowToken,
            InputMethodManager.HIDE_IMPLICIT_ONLY
        )
    }
}
