/*
 * Loads shop goods detail for gid in the resolved activity's lifecycle scope through
 * PushCallback.launchScoped. It passes a NewbiePackageAction built on that activity to the loader
 * and routes errors to an ApiErrorForwarderB.
 */
package com.ellevan.romance.databean.command

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

import com.ellevan.romance.App

import app.launch.PushCallback
import app.request.ApiErrorForwarderB
import app.request.ShopGoodsDetailLoader
import app.util.NewbiePackageAction

class PurchasePackageCommand : Command() {
    var gid: String? = null
    override fun execute(context: Context): Boolean {
        val gidTmp = gid
        var activity: FragmentActivity? = null
        (if (context is FragmentActivity) {
            context
        } else {
            App.instance.currentActivity
        } as? FragmentActivity)?.let { f ->
            activity = f
        }
        if (activity != null) {
            val lifecycleScope = activity!!.lifecycleScope
            val wrapper = NewbiePackageAction(activity!!)
            // A null gid is sent as an empty string.
            val request: suspend CoroutineScope.() -> Unit = { ShopGoodsDetailLoader.load(gidTmp.orEmpty(), wrapper) }
            val forwarder = ApiErrorForwarderB(null)
            PushCallback.launchScoped(request, forwarder, scope = lifecycleScope)
        }
        return true
    }
}
