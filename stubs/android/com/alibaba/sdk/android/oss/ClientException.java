// Stand-in for Alibaba Cloud OSS (not served here): a failure on the client side (e.g. unreadable file).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
