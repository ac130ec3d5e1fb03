// Stand-in for the COS SDK (com.tencent.cos.xml): object storage kept as files in the app's files folder,
// cos/<region>/<bucket>/<key>; the credential provider is asked before every transfer.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;

import java.io.File;

public class CosXmlService {
    private final File root;
    private final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config,
                         BasicLifecycleCredentialProvider credentialProvider) {
        this.root = new File(new File(context.getFilesDir(), "cos"), config.getRegion());
        this.credentialProvider = credentialProvider;
    }

    public File getObjectFile(String bucket, String key) {
        return new File(new File(root, bucket), key);
    }

    public BasicLifecycleCredentialProvider getCredentialProvider() {
        return credentialProvider;
    }
}
