// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.opensdk.openapi), with no WeChat app
// to answer. The IWXAPI it makes reports WeChat installed, and sendReq answers the way WeChat
// does: it starts the app's own <package>.wxapi.WXEntryActivity (SendAuth, SendMessageToWX) or
// <package>.wxapi.WXPayEntryActivity (PayReq) with the answer in the Intent's extras, and
// handleIntent reads them back into the matching Resp and calls onResp. Answers: SendAuth.Resp
// errCode 0 with the request's state, a code derived from the WeChat account in the stand-ins'
// settings file (/stubs.properties, keys wx.openid, wx.nickname, wx.photo) and that account as
// openId, nickName, headImgUrl; SendMessageToWX.Resp errCode 0; PayResp errCode -2 (user
// cancelled: billing answers unpaid) with the request's prepayId and extData.
// Extras: _wxstub_command_type (int, ConstantsAPI type), _wxstub_errCode (int), _wxstub_errStr,
// _wxstub_transaction, _wxstub_openId, and by type _wxstub_code, _wxstub_state, _wxstub_nickName,
// _wxstub_headImgUrl (SendAuth) or _wxstub_prepayId, _wxstub_extData (pay).
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.UUID;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context);
    }

    private static final class StandInApi implements IWXAPI {
        private static final String TYPE = "_wxstub_command_type";
        private static final String ERR_CODE = "_wxstub_errCode";
        private static final String ERR_STR = "_wxstub_errStr";
        private static final String TRANSACTION = "_wxstub_transaction";
        private static final String OPEN_ID = "_wxstub_openId";
        private static final String CODE = "_wxstub_code";
        private static final String STATE = "_wxstub_state";
        private static final String NICK_NAME = "_wxstub_nickName";
        private static final String HEAD_IMG_URL = "_wxstub_headImgUrl";
        private static final String PREPAY_ID = "_wxstub_prepayId";
        private static final String EXT_DATA = "_wxstub_extData";

        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            String pkg = context.getPackageName();
            Intent answer = new Intent();
            answer.putExtra(TYPE, req.getType());
            answer.putExtra(TRANSACTION, req.transaction);
            if (req instanceof SendAuth.Req) {
                Properties settings = settings();
                String openId = settings.getProperty("wx.openid");
                String state = ((SendAuth.Req) req).state;
                answer.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
                answer.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
                answer.putExtra(OPEN_ID, openId);
                answer.putExtra(CODE, UUID.nameUUIDFromBytes((openId + ":" + state + ":" + System.nanoTime())
                        .getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
                answer.putExtra(STATE, state);
                answer.putExtra(NICK_NAME, settings.getProperty("wx.nickname"));
                answer.putExtra(HEAD_IMG_URL, settings.getProperty("wx.photo"));
            } else if (req instanceof SendMessageToWX.Req) {
                answer.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
                answer.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
            } else if (req instanceof PayReq) {
                answer.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
                answer.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                answer.putExtra(PREPAY_ID, ((PayReq) req).prepayId);
                answer.putExtra(EXT_DATA, ((PayReq) req).extData);
            } else {
                return false;
            }
            if (!(context instanceof Activity)) {
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(TYPE)) {
                return false;
            }
            BaseResp resp;
            switch (intent.getIntExtra(TYPE, 0)) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(CODE);
                    auth.state = intent.getStringExtra(STATE);
                    auth.nickName = intent.getStringExtra(NICK_NAME);
                    auth.headImgUrl = intent.getStringExtra(HEAD_IMG_URL);
                    resp = auth;
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    resp = new SendMessageToWX.Resp();
                    break;
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    PayResp pay = new PayResp();
                    pay.prepayId = intent.getStringExtra(PREPAY_ID);
                    pay.extData = intent.getStringExtra(EXT_DATA);
                    resp = pay;
                    break;
                default:
                    return false;
            }
            resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(ERR_STR);
            resp.transaction = intent.getStringExtra(TRANSACTION);
            resp.openId = intent.getStringExtra(OPEN_ID);
            handler.onResp(resp);
            return true;
        }

        /** The stand-ins' settings file, /stubs.properties on the class path (UTF-8). */
        private static Properties settings() {
            Properties p = new Properties();
            try (InputStream in = WXAPIFactory.class.getResourceAsStream("/stubs.properties")) {
                p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read /stubs.properties", e);
            }
            return p;
        }
    }
}
