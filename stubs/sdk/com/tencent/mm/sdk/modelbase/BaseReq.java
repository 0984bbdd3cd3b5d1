// Stand-in for the WeChat SDK's (legacy com.tencent.mm.sdk) BaseReq: a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
