/*
 * Reads the install referrer once, five seconds after being invoked. The outer task moves work to
 * the IO dispatcher, and the inner one waits and then opens an InstallReferrerClient connection.
 * On success, the listener parses the referrer query string, stores its utm_source in ReaderPrefs
 * and the raw string in the key-value store, then closes the connection.
 */
package app.util

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.ellevan.romance.App
import app.config.ReaderPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.launch.PushCallback
import app.storage2.KvStore as MmkvStorage

class InstallReferrerTask : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, ReferrerConnectTask())
    }

    class ReferrerConnectTask : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            try {
                // If the coroutine is cancelled during the wait, delay throws and the task returns
                // without connecting.
                delay(5000)
            } catch (e: Exception) {
                e.toString()
                return
            }
            try {
                InstallReferrerClient.newBuilder(App.instance).build()?.let { client ->
                    client.startConnection(ReferrerStateListener(client))
                }
            } catch (e: Exception) {
                e.toString()
            }
        }

        class ReferrerStateListener(private val client: InstallReferrerClient) : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        val installReferrer = client.installReferrer.installReferrer
                        val referrerMap = ReferrerParser.parseReferrer(installReferrer)
                        referrerMap.toString()
                        val source = referrerMap["utm_source"]
                        ReaderPrefs.installReferrer = source
                        MmkvStorage.getInstance().put("installReferrer", installReferrer!!)
                    } catch (e: Exception) {
                        e.toString()
                    }
                    // Checks the stored value rather than a local one, so the follow-up task is
                    // launched whenever ReaderPrefs holds a non-empty referrer, even if parsing
                    // above threw.
                    if (!ReaderPrefs.installReferrer.isNullOrEmpty()) {
                        PushCallback.launchScoped(ReferrerNoopTask())
                    }
                }
                // Runs for every response code, so the connection is released once setup finishes.
                client.endConnection()
            }

            override fun onInstallReferrerServiceDisconnected() {}
        }
    }
}
