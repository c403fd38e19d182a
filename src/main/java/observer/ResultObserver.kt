/*
 * Observes an account request's result and refreshes the Me fragment's account header on success.
 */
package observer

import androidx.lifecycle.Observer
import com.ellevan.romance.ui.me.MeFragment

/**
 * Refreshes the Me header once the account request succeeded (0); a failure (null) keeps what is
 * shown.
 */
class ResultObserver(private val fragment: MeFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Any non-null value counts as success, not only 0.
        if (value != null) fragment.refreshAccountInfo()
    }
}
