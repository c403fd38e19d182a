/*
 * Callback that forwards a path string to VisualReadingViewModel.
 */
package reading.viewmodel.callbacks

import com.ellevan.romance.ui.reading.visual.viewmodel.VisualReadingViewModel

/**
 * Hands the installed game bundle path (null when it is missing) to the reading view model.
 */
class VisualReadingTextHandler(
    private val vm: VisualReadingViewModel
) : (String?) -> Unit {
    override fun invoke(path: String?) {
        // Null is posted too, so observers must accept a missing path.
        vm.toastLiveData.postValue(path)
    }
}
