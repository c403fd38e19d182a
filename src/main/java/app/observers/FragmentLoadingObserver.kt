/*
 * Mirrors each emitted value onto the fragment's loading state; anything but a non-null Boolean
 * makes the cast throw.
 */
package app.observers

import androidx.lifecycle.Observer
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingFragment

class FragmentLoadingObserver(private val fragment: BaseVMBindingFragment<*, *>) : Observer<Any?> {
   override fun onChanged(o: Any?) {
      fragment.showLoading(o as Boolean)
   }
}
