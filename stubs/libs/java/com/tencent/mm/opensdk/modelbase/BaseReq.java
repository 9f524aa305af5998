// Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.opensdk.modelbase): a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    /** The ConstantsAPI command type. */
    public abstract int getType();
}
