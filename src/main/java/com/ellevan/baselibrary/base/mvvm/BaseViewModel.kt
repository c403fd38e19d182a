/*
 * Combines a ViewModel with a lifecycle observer, so coroutine jobs handed to trackJob are
 * cancelled when the observed owner reaches onDestroy. Each tracked job removes itself from the
 * list when it completes, which leaves only unfinished jobs to cancel. stateLiveData is created
 * lazily on first access.
 */
package com.ellevan.baselibrary.base.mvvm

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import kotlinx.coroutines.Job
import java.util.concurrent.CopyOnWriteArrayList

open class BaseViewModel : ViewModel(), DefaultLifecycleObserver {

    /**
     * Copy-on-write list, so completion handlers can remove entries while onDestroy iterates a
     * snapshot.
     */
    private val jobs = CopyOnWriteArrayList<Job>()

    private val liveData = lazy { MutableLiveData<Boolean?>() }
    val stateLiveData: MutableLiveData<Boolean?> get() = liveData.value

    private val extraLiveData = lazy { MutableLiveData<Any?>() }

    fun trackJob(job: Job) {
        jobs.add(job)
        // If the job has already finished, the handler runs at once and removes it again.
        job.invokeOnCompletion(JobCancelHandler(job))
    }

    // 任务结束后从列表中移除
    private inner class JobCancelHandler(private val job: Job) : (Throwable?) -> Unit {
        override fun invoke(throwable: Throwable?) {
            jobs.remove(job)
        }
    }

    final override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    final override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    final override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    final override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    final override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * Fires on the owner's destroy. For an activity this also happens on configuration changes,
     * while the view model itself survives.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        jobs.forEach(Job::cancel)
        jobs.clear()
    }

}
