/*
 * postValue lets it run off the main thread; two quick posts may reach observers only as the later
 * one.
 */
package callback

import com.ellevan.romance.databean.NovelDetail
import com.ellevan.romance.ui.main.viewmodel.NewbieGuideViewModel

/**
 * Posts the loaded book detail, or null when it could not be loaded, to the guide's detail.
 */
class LoadDetailCallback(private val viewModel: NewbieGuideViewModel) : (NovelDetail?) -> Unit {
    override fun invoke(detail: NovelDetail?) {
        viewModel.detail.postValue(detail)
    }
}
