/*
 * Holds the saved name and, when invoked, posts it with postValue, so any thread may call it.
 */
package callback

import com.ellevan.romance.ui.main.viewmodel.NewbieGuideViewModel

/**
 * After the name is saved, posts it to the guide's title.
 */
class SaveNameCallback(
    private val viewModel: NewbieGuideViewModel,
    private val name: String
) : () -> Unit {
    override fun invoke() {
        viewModel.title.postValue(name)
    }
}
