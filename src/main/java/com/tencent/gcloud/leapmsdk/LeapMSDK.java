/*
 * Converts a LoginRet into a LeapLoginRet and signs a given LeapClient in with it. Scalar fields
 * are copied one to one. Each token in the result's vector becomes one LeapLoginRetToken, in the
 * same order, keeping its value and expiration.
 */
package com.tencent.gcloud.leapmsdk;

import com.tencent.gcloud.leap.LeapClient;
import com.tencent.gcloud.leap.common.ChannelType;
import com.tencent.gcloud.leap.common.LeapLoginRet;
import com.tencent.gcloud.leap.common.LeapLoginRetToken;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.TokenRet;

import java.util.Vector;

public class LeapMSDK {
    public static LeapLoginRet ToLeapLoginRet(LoginRet msdkRet) {
        LeapLoginRet loginRet = new LeapLoginRet();
        loginRet.Flag = msdkRet.flag;
        loginRet.Desc = msdkRet.desc;
        loginRet.Platform = msdkRet.platform;
        loginRet.OpenId = msdkRet.open_id;
        loginRet.UserId = msdkRet.user_id;
        loginRet.Pf = msdkRet.pf;
        loginRet.PfKey = msdkRet.pf_key;

        for (TokenRet it : (Vector<TokenRet>) msdkRet.token) {
            LeapLoginRetToken token = new LeapLoginRetToken();
            // Type codes 1 and 3 map to access, 2 and 4 map to pay, and 5 maps to refresh. Any
            // other code falls back to access, so a token list with codes 2 and 7 yields a pay
            // token and then an access token.
            switch (it.type) {
                case 1:
                    token.Type = LeapLoginRetToken.kTokenAccess;
                    break;
                case 3:
                    token.Type = LeapLoginRetToken.kTokenAccess;
                    break;
                case 2:
                    token.Type = LeapLoginRetToken.kTokenPay;
                    break;
                case 4:
                    token.Type = LeapLoginRetToken.kTokenPay;
                    break;
                case 5:
                    token.Type = LeapLoginRetToken.kTokenRefresh;
                    break;
                default:
                    token.Type = LeapLoginRetToken.kTokenAccess;
                    break;
            }
            token.Desc = it.value;
            token.Expiration = it.expiration;
            loginRet.Token.add(token);
        }

        return loginRet;
    }

    public static void SignIn(LeapClient client, LoginRet msdkRet, String user_key) {
        // The converted result is stored first. SignIn then picks the channel type from the same
        // platform value that was copied into Platform.
        client.SetLoginRet(ToLeapLoginRet(msdkRet), user_key);
        client.SignIn(ChannelType.valueOf(msdkRet.platform));
    }

    /**
     * Same as the three-argument form with an empty user key.
     */
    public static void SignIn(LeapClient client, LoginRet msdkRet) {
        SignIn(client, msdkRet, "");
    }
}
