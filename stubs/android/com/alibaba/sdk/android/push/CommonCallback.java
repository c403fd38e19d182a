// Stand-in for Alibaba Cloud Push (com.aliyun.ams:alicloud-android-push, not served here): the result
// callback of a push service call.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
