/*
 * Success callback that narrows the user's props to one book.
 */
package reading.viewmodel.callbacks

import com.ellevan.romance.databean.PropDataBean
import com.ellevan.romance.ui.reading.visual.viewmodel.BookDetailViewModel

/**
 * Keeps the props (story cards) that belong to this book.
 */
class BookPropsFilter(
    private val vm: BookDetailViewModel,
    private val novelId: Int
) : (PropDataBean?) -> Unit {
    override fun invoke(data: PropDataBean?) {
        // Example: with novelId 12 and props for books 12, 7 and 12, two props are posted. A null
        // response or a null list posts null.
        vm.propsLiveData.postValue(data?.user_prop_list?.filter { it.book_id == novelId })
    }
}
