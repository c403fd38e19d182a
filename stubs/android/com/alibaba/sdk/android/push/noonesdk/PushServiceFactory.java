// Stand-in for Alibaba Cloud Push (not served here). There is no push server: the service keeps its
// state in this process. register() makes a device id (kept in the app's preferences, like the SDK's)
// and answers success with it; binding an account succeeds and is kept in PushServiceFactory.boundAccount
// (null after unbindAccount); aliases added are listed back; no tags
// are ever set; the SDK shows no notifications here, so clearNotifications has none to clear.
// Callbacks are posted on the main looper.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public final class PushServiceFactory {
    private static volatile Service service;

    /** The account the app bound last, null when none is bound. */
    public static volatile String boundAccount;

    private PushServiceFactory() {
    }

    public static void init(Context applicationContext) {
        service = new Service(applicationContext.getApplicationContext() != null
                ? applicationContext.getApplicationContext() : applicationContext);
    }

    public static CloudPushService getCloudPushService() {
        Service s = service;
        if (s == null) throw new IllegalStateException("PushServiceFactory.init() must be called first");
        return s;
    }

    private static final class Service implements CloudPushService {
        private final Context context;
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Set<String> aliases = new LinkedHashSet<>();
        private String deviceId;

        Service(Context context) {
            this.context = context;
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            String id = getDeviceId();
            answer(callback, id);
        }

        @Override
        public synchronized String getDeviceId() {
            if (deviceId == null) {
                SharedPreferences prefs = context.getSharedPreferences("alicloud_push", Context.MODE_PRIVATE);
                deviceId = prefs.getString("deviceId", null);
                if (deviceId == null) {
                    deviceId = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString("deviceId", deviceId).apply();
                }
            }
            return deviceId;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            boundAccount = account;
            answer(callback, account);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            boundAccount = null;
            answer(callback, "");
        }

        @Override
        public void addAlias(String alias, CommonCallback callback) {
            synchronized (this) {
                aliases.add(alias);
            }
            answer(callback, alias);
        }

        @Override
        public void listAliases(CommonCallback callback) {
            String list;
            synchronized (this) {
                list = TextUtils.join(",", aliases);
            }
            answer(callback, list);
        }

        @Override
        public void listTags(int target, CommonCallback callback) {
            answer(callback, "");
        }

        @Override
        public void clearNotifications() {
        }

        /**
         * Every call ends in onSuccess; onFailed is never called in this stub, while the push SDK
         * reports failures, such as a failed registration, through it.
         */
        private void answer(CommonCallback callback, String response) {
            if (callback != null) main.post(() -> callback.onSuccess(response));
        }
    }
}
