// Stand-in for Alibaba Cloud OSS (not served here): where the client takes its credentials from. The
// local replacement needs none.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
