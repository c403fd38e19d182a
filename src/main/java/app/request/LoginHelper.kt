/*
 * Holds the shared in-progress login flag and signs login requests with a server token. Signing
 * fetches an SMS token and hashes the app's first signing certificate. Native code returns a
 * string for the package and that hash. The string is cut at an offset derived from the token. An
 * uppercase MD5 of the cut string joined with the token is stored on the request, together with
 * the token as timestamp.
 */
package app.request

import android.content.pm.PackageManager
import app.http.ApiServiceFactory
import app.security.SignatureHasher
import app.storage2.md5
import com.qumitech.file_update.ResourseStringJNI
import com.ellevan.romance.App
import com.ellevan.romance.databean.LoginRequest
import com.ellevan.romance.databean.SmsToken
import com.ellevan.romance.databean.execute

object LoginHelper {
    /**
     * Volatile so that writes from delayedLogin and LoginErrorHandler are seen on other threads.
     */
    @Volatile
    var isLoggingIn = false

    suspend fun signLoginRequest(loginRequest: LoginRequest): LoginRequest? {
        val smsToken = ApiServiceFactory.createApiService().getSmsToken()
        // Returns null when the token call yields nothing, which delayedLogin treats as a failed
        // login.
        val execute: SmsToken = smsToken.execute() ?: return null
        val timestamp = execute.token
        val parseLong = execute.token.toLong()
        val packageName = App.instance.packageName
        val context = App.instance
        val hash = try {
            SignatureHasher.hash(
                context.packageManager
                    .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                    .signatures!![0]
                    .toByteArray()
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
        val v1 = ResourseStringJNI.getV1(packageName, hash)
        // The offset is the token mod 13, so it is 0 to 12 for a non-negative token; for example,
        // token 27 drops the first character.
        val substring = v1!!.substring((parseLong % 13).toInt())
        val md5 = (substring + timestamp).md5().uppercase()
        loginRequest.timestamp = timestamp
        loginRequest.md5_code = md5
        return loginRequest
    }
}
