// Stand-in for Alibaba Cloud OSS (com.aliyun.dpa:oss-android-sdk, not served here): the OSS client
// interface, as far as the app uses it (see OSSClient for the local replacement).
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface OSS {
    OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback);

    String presignPublicObjectURL(String bucketName, String objectKey);
}
