// Stand-in for Toasty (com.github.GrenderG:Toasty, not served here): the four styled toasts, made as
// plain short toasts with the given text (the library's coloured frame and icon are left out).
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {
    private Toasty() {
    }

    public static Toast warning(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
