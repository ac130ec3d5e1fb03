// Stand-in for MSDK v3's token record (com.tencent.msdk.api.TokenRet).
package com.tencent.msdk.api;

public class TokenRet {
    public int type;
    public String value;
    public long expiration;

    public TokenRet(int type, String value, long expiration) {
        this.type = type;
        this.value = value;
        this.expiration = expiration;
    }
}
