// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.opensdk.openapi), with no WeChat app
// to answer. The IWXAPI it makes reports WeChat installed, and sendReq answers the way WeChat
// does: it starts the app's own <package>.wxapi.WXEntryActivity (SendAuth, SendMessageToWX) or
// <package>.wxapi.WXPayEntryActivity (PayReq) with the answer in the Intent's extras, and
// handleIntent reads them back into the matching Resp and calls onResp. Answers: SendAuth.Resp
// errCode 0 with the request's state and a code that it issues: a random part and its HMAC-SHA256
// over the app id and that part, keyed with wx.code_key of the stand-ins' settings file
// (/stubs.properties), which the stand-in of WeChat's OAuth web API (stubserver.WxApi) checks;
// SendMessageToWX.Resp errCode 0; PayResp errCode -2 (user cancelled: billing answers unpaid) with
// the request's prepayId and extData.
// Extras: _wxstub_command_type (int, ConstantsAPI type), _wxstub_errCode (int), _wxstub_errStr,
// _wxstub_transaction, and by type _wxstub_code, _wxstub_state (SendAuth) or _wxstub_prepayId,
// _wxstub_extData (pay).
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
import java.security.GeneralSecurityException;
import java.util.Properties;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context, appId);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context, appId);
    }

    private static final class StandInApi implements IWXAPI {
        private static final String TYPE = "_wxstub_command_type";
        private static final String ERR_CODE = "_wxstub_errCode";
        private static final String ERR_STR = "_wxstub_errStr";
        private static final String TRANSACTION = "_wxstub_transaction";
        private static final String CODE = "_wxstub_code";
        private static final String STATE = "_wxstub_state";
        private static final String PREPAY_ID = "_wxstub_prepayId";
        private static final String EXT_DATA = "_wxstub_extData";

        private final Context context;
        private final String appId;

        StandInApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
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
                String nonce = UUID.randomUUID().toString().replace("-", "");
                answer.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
                answer.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
                answer.putExtra(CODE, nonce + hmac(settings().getProperty("wx.code_key"), appId + ":" + nonce));
                answer.putExtra(STATE, ((SendAuth.Req) req).state);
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
            handler.onResp(resp);
            return true;
        }

        /** HMAC-SHA256 of text under key, in lower-case hex. */
        private static String hmac(String key, String text) {
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                StringBuilder hex = new StringBuilder();
                for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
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
