// Stand-in for the qcloud core (com.tencent.qcloud.core.auth): temporary credentials of a session.
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials implements QCloudLifecycleCredentials {
    private final String secretId;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long beginTime,
                                    long expiredTime) {
        this.secretId = secretId;
    }

    @Override
    public String getSecretId() {
        return secretId;
    }
}
