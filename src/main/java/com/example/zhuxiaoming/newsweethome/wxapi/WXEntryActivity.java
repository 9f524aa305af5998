package com.example.zhuxiaoming.newsweethome.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.zhuxiaoming.newsweethome.eventBus.CloseActivity;
import com.example.zhuxiaoming.newsweethome.eventBus.LoginForBindCall;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat answers sign-in and share requests by starting this activity. A granted sign-in hands the
 * WeChat account to the login screen as the sticky LoginForBindCall with login type 1 and closes
 * that screen; every answer then finishes this activity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            Intent reIntent = new Intent();
            reIntent.putExtra("user_wx_id", auth.openId);
            reIntent.putExtra("user_photo", auth.headImgUrl);
            reIntent.putExtra("user_web_name", auth.nickName);
            reIntent.putExtra("user_user_login_type", 1);
            EventBus.getDefault().postSticky(new LoginForBindCall(reIntent));
            EventBus.getDefault().post(new CloseActivity());
        }
        finish();
    }
}
