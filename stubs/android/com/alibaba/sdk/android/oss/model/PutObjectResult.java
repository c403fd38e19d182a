// Stand-in for Alibaba Cloud OSS (not served here): the answer to an upload (ETag = MD5 of the content,
// upper-case hex, as OSS gives for a simple upload).
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private final int statusCode;
    private final String eTag;

    public PutObjectResult(int statusCode, String eTag) {
        this.statusCode = statusCode;
        this.eTag = eTag;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getETag() {
        return eTag;
    }
}
