/*
 * Converts an MSDKLoginRet into a LeapLoginRet and signs the shared LeapClient in with it. The
 * open ID fills both the user ID and the open ID. Three tokens are added. The access token comes
 * from the result's token, and the pay and refresh tokens are read from the JSON in channelInfo.
 * All three share one expiry.
 */
package com.tencent.gcloud.leapitop;

import com.tencent.gcloud.leap.LeapClient;
import com.tencent.gcloud.leap.common.ChannelType;
import com.tencent.gcloud.leap.common.LeapLoginRet;
import com.tencent.gcloud.leap.common.LeapLoginRetToken;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;

import org.json.JSONException;
import org.json.JSONObject;

public class LeapITOP {

    public static void SignIn(LeapClient client, MSDKLoginRet msdkRet,
            String user_key) {
        JSONObject tokenJson = new JSONObject();
        // If channelInfo is not valid JSON, the error is only printed. tokenJson then stays empty,
        // so optString below yields an empty string for both the pay and refresh tokens.
        try {
            tokenJson = new JSONObject(msdkRet.channelInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LeapLoginRet loginRet = new LeapLoginRet();

        loginRet.Flag = 0;
        loginRet.PfKey = msdkRet.pfKey;
        loginRet.Pf = msdkRet.pf;
        loginRet.Platform = msdkRet.channelID;
        loginRet.UserId = msdkRet.openID;
        loginRet.OpenId = msdkRet.openID;

        LeapLoginRetToken access_token = new LeapLoginRetToken();
        access_token.Type = LeapLoginRetToken.kTokenAccess;
        access_token.Desc = msdkRet.token;
        access_token.Expiration = msdkRet.tokenExpire;
        loginRet.Token.add(access_token);

        LeapLoginRetToken pay_token = new LeapLoginRetToken();
        pay_token.Type = LeapLoginRetToken.kTokenPay;
        pay_token.Desc = tokenJson.optString("pay_token");
        pay_token.Expiration = msdkRet.tokenExpire;
        loginRet.Token.add(pay_token);

        LeapLoginRetToken refresh_token = new LeapLoginRetToken();
        refresh_token.Type = LeapLoginRetToken.kTokenRefresh;
        refresh_token.Desc = tokenJson.optString("refresh_token");
        refresh_token.Expiration = msdkRet.tokenExpire;
        loginRet.Token.add(refresh_token);

        // The login result must be stored before SignIn runs. SignIn is called with
        // ChannelType.None rather than a channel derived from channelID.
        LeapClient.Instance.SetLoginRet(loginRet, user_key);
        LeapClient.Instance.SignIn(ChannelType.None);
    }

    /**
     * Same as the three-argument form with an empty user key.
     */
    public static void SignIn(LeapClient client, MSDKLoginRet msdkRet) {
        SignIn(client, msdkRet, "");
    }
}
