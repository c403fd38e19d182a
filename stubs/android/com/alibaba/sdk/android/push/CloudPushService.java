// Stand-in for Alibaba Cloud Push (not served here): the push service the app registers with and binds
// its account and aliases to (see noonesdk.PushServiceFactory for the stand-in behind it).
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);

    void addAlias(String alias, CommonCallback callback);

    void listAliases(CommonCallback callback);

    void listTags(int target, CommonCallback callback);

    void clearNotifications();
}
