// Stand-in for the WeChat SDK's SendAuth (com.tencent.mm.opensdk.modelmsg): sign-in request and
// answer. Besides code and state, this stand-in's Resp also carries the signed-in account as
// openId (from BaseResp), nickName and headImgUrl, taken from the stand-ins' settings file: they
// stand in for WeChat's OAuth exchange of the code for the user's info, which no server here can do.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;
        /** Stand-in only: the account's nickname (see the file comment). */
        public String nickName;
        /** Stand-in only: the account's head image URL (see the file comment). */
        public String headImgUrl;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }
    }
}
