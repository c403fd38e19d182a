// Stand-in for Alibaba Cloud OSS (not served here): fixed STS credentials; the local replacement does
// not check them.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {
    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
    }
}
