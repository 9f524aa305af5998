// Stand-in for the WeChat SDK's ConstantsAPI (com.tencent.mm.opensdk.constants): command types
// returned by BaseReq.getType() and BaseResp.getType().
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_PAY_BY_WX = 5;
}
