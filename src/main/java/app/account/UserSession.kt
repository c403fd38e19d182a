/*
 * Keeps the signed-in user's account, uid, token, name, prop currency list and register time in
 * one MMKV store, which is opened lazily through KvStore, and exposes them as static members.
 * saveUserAccount splits a fetched account into separate keys and reports the login to analytics.
 * refreshCurrency and fetchUserAccount launch network calls whose results are written back into
 * the same store. Getters read from storage on each call, so before any save they give empty
 * strings, null, 0 or -1.
 */
package app.account

import android.text.TextUtils
import app.analytics.sdk
import app.analytics.updateSuperProperties
import app.config.ReaderPrefs
import app.launch.PushCallback
import app.request.ApiErrorPassthrough
import app.request.fetchUserCurrency
import app.storage2.KvStore
import com.blankj.utilcode.util.TimeUtils
import com.ellevan.romance.databean.UserAccount
import com.ellevan.romance.databean.UserCurrencyResponse
import com.ellevan.romance.databean.UserPropCurrency
import com.ellevan.romance.databean.event.UserCurrencyChangeEvent
import com.ellevan.romance.utils.FlowBus
import com.tencent.mmkv.MMKV

object UserSession {

    /**
     * Opened on first use, so the store is untouched until a getter or save needs it.
     */
    private val mmkvLazy = lazy {
        KvStore.getInstance().getKv("user.mmkv")
    }

    /**
     * Depends only on ReaderPrefs.loginType being non-zero, whether or not a uid and token are
     * stored.
     */
    val isActive: Boolean
        get() = ReaderPrefs.loginType != 0

    @JvmStatic
    val isLoggedIn: Boolean
        get() {
            // Both values must be non-empty, so an account saved with an empty uid reads as logged
            // out.
            val uid = uid
            val token = token
            return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)
        }

    @JvmStatic
    val uid: String
        get() = KvStore.getInstance().getString(KEY_USER_UID,"",getMmkv())!!

    @JvmStatic
    val token: String
        get() = KvStore.getInstance().getString(KEY_USER_TOKEN,"",getMmkv())!!

    @JvmStatic
    val userName: String
        get() = KvStore.getInstance().getString(KEY_USER_NAME,"",getMmkv())!!

    @JvmStatic
    fun saveUserAccount(userAccount: UserAccount) {
        getUserAccount()
        KvStore.getInstance().putValue("KEY_USER_ACCOUNT",userAccount,getMmkv())
        UserSession.run {
            // A missing account writes an empty uid, which makes isLoggedIn false.
            val uid = userAccount.account?.uid ?: ""
            KvStore.getInstance().putValue("KEY_USER_UID",uid,getMmkv())

            val token = userAccount.token
            // A null or empty token leaves the previously stored token in place, so a profile
            // refresh without one keeps the old session token.
            if (token != null && token.isNotEmpty()) {
                KvStore.getInstance().putValue(KEY_USER_TOKEN,token,getMmkv())
            }

            val name = userAccount.account?.user_name ?: ""
            KvStore.getInstance().putValue(KEY_USER_NAME,name,getMmkv())

            // Wrapping the list in UserCurrencyResponse gives it the same stored shape that
            // refreshCurrency writes and getCurrencyList reads.
            KvStore.getInstance().putValue(
                KEY_USER_CURRENCY,
                UserCurrencyResponse(user_prop_currency_list = userAccount.account?.user_prop_currency_list),
                getMmkv()
            )

            val registerTime = TimeUtils.string2Millis(userAccount.account?.register_time)
            // this.uid rereads the uid just stored, so each account gets its own key: uid 42 gives
            // 42KEY_USER_REGISTER_TIME, which registerTime reads back.
            KvStore.getInstance().putValue(this.uid + KEY_USER_REGISTER_TIME,registerTime,getMmkv())

            val loginUid = this.uid
            // When sdk is null the analytics login is skipped.
            sdk?.login(loginUid)
            updateSuperProperties()
        }

    }


    @JvmStatic
    fun getUserAccount(): UserAccount? {
        return KvStore.getInstance().getObject(KEY_USER_ACCOUNT,UserAccount::class.java,getMmkv())
    }

    @JvmStatic
    fun refreshCurrency() {
        // The change event is posted even when the response is null, and errors go to an empty
        // handler, so a failure leaves the stored list unchanged.
        PushCallback.launchScoped(
            { fetchUserCurrency(
                success = { currency: UserCurrencyResponse? ->
                    if (currency != null) {
                        KvStore.getInstance().putValue(KEY_USER_CURRENCY, currency, getMmkv())
                    }
                    FlowBus.post(UserCurrencyChangeEvent())
                }
            ) },
            ApiErrorPassthrough(error = { })
        )
    }



    @JvmStatic
    fun getCurrencyList(): List<UserPropCurrency>? {
        val currency = KvStore.getInstance().getObject(KEY_USER_CURRENCY,UserCurrencyResponse::class.java,getMmkv())
        return currency?.user_prop_currency_list
    }

    @JvmStatic
    val amountOfPropZero: Long
        get() {
            // Returns the amount of the first entry with prop_id 0; no stored list, no match or a
            // null amount all give 0. For example, [{prop_id 1, amount 5}, {prop_id 0, amount 30}]
            // gives 30.
            val currencyList = getCurrencyList() ?: return 0
            for (prop in currencyList) {
                if (prop.prop_id != null && prop.prop_id == 0) {
                    return prop.amount ?: 0
                }
            }
            return 0
        }

    @JvmStatic
    val amountOfPropOne: Long
        get() {
        // Same lookup as amountOfPropZero, matching prop_id 1.
        val currencyList = getCurrencyList() ?: return 0
        for (prop in currencyList) {
            if (prop.prop_id != null && prop.prop_id == 1) {
                return prop.amount ?: 0
            }
        }
        return 0
    }

    @JvmStatic
    fun fetchUserAccount() {
        // Runs UserAccountFetcher in PushCallback's scope, so a successful fetch ends in
        // saveUserAccount and a UserAccountChangeEvent.
        PushCallback.launchScoped({ UserAccountFetcher().fetch() })
    }

    @JvmStatic
    val amountOfPropTwo: Long
        get() {
            // Same lookup as amountOfPropZero, matching prop_id 2.
            val currencyList = getCurrencyList() ?: return 0
            for (prop in currencyList) {
                if (prop.prop_id != null && prop.prop_id == 2) {
                    return prop.amount ?: 0
                }
            }
            return 0
        }

    /**
     * -1 means no register time is stored under the current uid.
     */
    @JvmStatic
    val registerTime: Long
        get() = KvStore.getInstance().getLong(
            uid + KEY_USER_REGISTER_TIME,
            -1,getMmkv())

    /**
     * Every read and write in this object passes this one store.
     */
    fun getMmkv():MMKV{
        return mmkvLazy.value
    }

    private const val KEY_USER_ACCOUNT = "KEY_USER_ACCOUNT"
    private const val KEY_USER_CURRENCY = "KEY_USER_CURRENCY"
    private const val KEY_USER_REGISTER_TIME = "KEY_USER_REGISTER_TIME"

    private const val KEY_USER_UID = "KEY_USER_UID"
    private const val KEY_USER_NAME = "KEY_USER_NAME"

    private const val KEY_USER_TOKEN = "KEY_USER_TOKEN"

}
