/*
 * Loads the user's tasks in the view model scope and flattens every task group's detail list into
 * one list posted to taskList. A failed request posts null instead, so observers can tell a
 * failure from an empty list.
 */
package com.ellevan.romance.ui.community.task

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.launch.PushCallback
import app.request.ApiErrorCallback
import app.request.fetchTaskList
import com.ellevan.baselibrary.base.mvvm.BaseViewModel
import com.ellevan.romance.databean.TaskDetail
import com.ellevan.romance.http.ApiException

class TaskViewModel : BaseViewModel() {
    val taskList = MutableLiveData<List<TaskDetail>?>()
    val errorData = MutableLiveData<ApiException?>()

    fun loadTasks() {
        trackJob(
            PushCallback.launchScoped(
                { fetchTaskList(null, {
                    // Groups with null details are skipped, so two groups of 2 and 3 details give
                    // one list of 5 in that order.
                    taskList.postValue(ArrayList<TaskDetail>().apply {
                        it?.user_tasks?.forEach {
                            it.task_detail?.let { addAll(it) }
                        }
                    })
                }) },
                ApiErrorCallback {
                    taskList.postValue(null)
                },
                scope = viewModelScope
            )
        )
    }
}
