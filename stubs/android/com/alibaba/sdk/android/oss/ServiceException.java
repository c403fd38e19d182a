// Stand-in for Alibaba Cloud OSS (not served here): an error answered by the OSS service. The local
// replacement never answers one; the type is part of the completion callback.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    private final int statusCode;

    public ServiceException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
