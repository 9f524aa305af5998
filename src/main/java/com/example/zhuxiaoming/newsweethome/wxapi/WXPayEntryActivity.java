package com.example.zhuxiaoming.newsweethome.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.zhuxiaoming.newsweethome.eventBus.CheckPayResult;
import com.example.zhuxiaoming.newsweethome.eventBus.CloseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay answers a PayReq by starting this activity. A paid answer reaches the pay screen as
 * CheckPayResult (payType 1, WeChat); any other answer is shown as a toast and closes the pay screen
 * through CloseActivity, leaving the payment unpaid. Every answer then finishes this activity.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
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
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                CheckPayResult result = new CheckPayResult();
                result.payType = 1;
                EventBus.getDefault().post(result);
            } else {
                String info = resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败";
                Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new CloseActivity());
            }
        }
        finish();
    }
}
