package app.util

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.ellevan.romance.databean.command.AdsCommand
import com.ellevan.romance.databean.command.BookLandingCommand
import com.ellevan.romance.databean.command.Command
import com.ellevan.romance.databean.command.DefaultCommand
import com.ellevan.romance.databean.command.FacebookPageCommand
import com.ellevan.romance.databean.command.FeedbackCommand
import com.ellevan.romance.databean.command.H5OpenInside
import com.ellevan.romance.databean.command.H5OpenOutside
import com.ellevan.romance.databean.command.OpenLoginPageCommand
import com.ellevan.romance.databean.command.OpenTaskFragment
import com.ellevan.romance.databean.command.PackageCommand
import com.ellevan.romance.databean.command.PurchaseCommand
import com.ellevan.romance.databean.command.PurchasePackageCommand
import com.ellevan.romance.databean.command.SignInCommand
import com.ellevan.romance.databean.command.SystemMessageCommand
import com.ellevan.romance.databean.command.TxtBookTabCommand
import com.ellevan.romance.databean.command.PrireLinTabCommand
import app.ui.fromJson2
import com.google.gson.Gson
import app.ui.toJsonString
import org.json.JSONObject
import java.net.URLDecoder

object DeepLinkRouter {
    /**
     * Keys are link hosts. parseCommand falls back to DefaultCommand for a host missing from this
     * map, and also for a link with another scheme.
     */
    val commandRoutes = hashMapOf(
        "h5_open_inside" to H5OpenInside::class.java,
        "h5_open_outside" to H5OpenOutside::class.java,
        "route_main_tab_home" to PrireLinTabCommand::class.java,
        "route_tab_txt_book" to TxtBookTabCommand::class.java,
        "route_book_landing" to BookLandingCommand::class.java,
        "route_feedback" to FeedbackCommand::class.java,
        "route_system_message" to SystemMessageCommand::class.java,
        "route_purchase" to PurchaseCommand::class.java,
        "route_purchase_package" to PurchasePackageCommand::class.java,
        "route_signin" to SignInCommand::class.java,
        "route_ads" to AdsCommand::class.java,
        "route_package" to PackageCommand::class.java,
        "route_facebook_page" to FacebookPageCommand::class.java,
        "open_login_page" to OpenLoginPageCommand::class.java,
        "open_task_fragment" to OpenTaskFragment::class.java,
        "none" to DefaultCommand::class.java
    )

    /**
     * 构建 deepLink
     */
    @JvmStatic
    fun buildDeepLink(host: String, params : Map<String, String>?): String {
        val builder = StringBuilder()
        builder.append("destiny://").append(host)

        if (params == null) {
            return builder.toString()
        }

        val sb = StringBuilder()
        sb.append("?")
        for ((key, value) in params) {
            sb.append(key).append("=").append(value).append("&")
        }
        //删除最后一个多余的 & 符号
        sb.deleteCharAt(sb.length - 1)
        // With an empty map, sb holds only "?", which the deletion above removes, so the result is
        // just the scheme and host.
        builder.append(sb.toString())
        return builder.toString()
    }

    @JvmStatic
    fun execute(context: Context?, deeplink: String?): Boolean {
        try {
            val command = parseCommand(deeplink)
            // A null context throws at context!! and is caught below, so the result is false; the
            // result is true only when the command itself reports true.
            return command?.execute(context!!) == true
        } catch (e: Exception) {
            e.message
        }
        return false
    }

    fun parseCommand(deeplink: String?): Command? {
        val urlJsonObject = JSONObject()

        if (TextUtils.isEmpty(deeplink)) return DefaultCommand()

        //进行解码
        val decodedUrl = URLDecoder.decode(deeplink, "GBK")
        // The full decoded link goes into the JSON under "action" before any parsing, so it is
        // present for every route.
        urlJsonObject.put("action", decodedUrl)
        val uri = Uri.parse(decodedUrl)

        if (!TextUtils.equals(uri.scheme, "destiny")) return DefaultCommand()
        val type = uri.host
        uri.queryParameterNames.forEach {
            if (it == "url" && (type == "h5_open_inside" || type == "h5_open_outside")) {
                //url= 后面可能携带参数，因此需要从decodedUrl中进行截取。
                val encryptUrl = decodedUrl.substring(decodedUrl.indexOf("=") + 1)
                if (!TextUtils.isEmpty(encryptUrl)) {
                    urlJsonObject.put(it, encryptUrl.trim { it <= ' ' })
                }
            } else {
                // getQueryParameter already decodes once; the call below decodes a second time
                // with the platform default charset.
                val value = uri.getQueryParameter(it)
                urlJsonObject.put(it, URLDecoder.decode(value))
            }
        }

        urlJsonObject.toJsonString()

        // A link without a host throws here, and execute turns that into false.
        val deeplinkCommandType = commandRoutes[type!!]
        return if (deeplinkCommandType == null) {
            DefaultCommand()
        } else {
            Gson().fromJson(urlJsonObject.toString(), deeplinkCommandType)
        }
    }
}
