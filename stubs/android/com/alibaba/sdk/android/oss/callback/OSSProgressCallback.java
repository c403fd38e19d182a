// Stand-in for Alibaba Cloud OSS (not served here): upload progress in bytes.
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
