/*
 * Creates one OSS client the first time instance is read, and shares it, so every upload goes
 * through the same client and credential provider.
 */
package app.oss

import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.ellevan.romance.App

/**
 * The one OSS client of the app, used for the avatar uploads.
 */
class OssClient private constructor() {

    val oss: OSS = OSSClient(App.instance, ENDPOINT, OSSStsTokenCredentialProvider("", "", ""))

    companion object {
        private const val ENDPOINT = "https://oss-accelerate.aliyuncs.com"

        // Kotlin's lazy is synchronized by default, so concurrent first reads still build a single
        // OssClient.
        val instance: OssClient by lazy { OssClient() }
    }
}
