/*
 * Shows or hides the dialog's loading state for each emitted value, which must be a non-null
 * Boolean.
 */
package app.observers

import androidx.lifecycle.Observer
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingDialog

class DialogLoadingObserver(private val dialog: BaseVMBindingDialog<*, *>) : Observer<Any?> {
   override fun onChanged(o: Any?) {
      dialog.showLoading(o as Boolean)
   }
}
