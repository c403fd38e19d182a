/*
 * Click handler for a task row's go button that either shows a dialog for the task or follows the
 * task's link through DeepLinkRouter.
 */
package actions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util.DeepLinkRouter
import com.ellevan.romance.databean.TaskDetail
import com.ellevan.romance.ui.community.widget.TaskDetailView
import com.ellevan.romance.ui.main.dialog.NewbieGiftDialog

/**
 * Go button of a task row: the newbie task (1002) opens the newbie gift dialog, which claims it;
 * every other task opens its goto_url (the watch-an-ad task's link shows the rewarded ad).
 */
class GoTaskClick(private val view: TaskDetailView, private val task: TaskDetail) : (View) -> Unit {
    override fun invoke(v: View) {
        if (task.task_id == 1002) {
            val dialog = NewbieGiftDialog()
            dialog.taskDetail = task
            // The dialog goes into the child fragment manager of the fragment that hosts the row
            // view; findFragment throws if the view is not inside a fragment.
            dialog.showSafely(FragmentManager.findFragment<Fragment>(view).childFragmentManager)
        } else {
            DeepLinkRouter.execute(view.context, task.goto_url)
        }
    }
}
