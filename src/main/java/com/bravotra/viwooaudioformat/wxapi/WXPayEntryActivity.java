/*
 * Receives the callback intent from the WeChat SDK. handleIntent routes it to onReq or onResp on
 * this object; a pay response becomes one of three strings for ImplWxPay.setMessages, and then the
 * page closes.
 */
package com.bravotra.viwooaudioformat.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bravotra.viwooaudioformat.AppPay.ImplWxPay;
import com.bravotra.viwooaudioformat.databinding.WxPayResultBinding;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：微信把支付结果交给本页，本页经 ImplWxPay.setMessages 交给会员页，然后关闭。
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(WxPayResultBinding.inflate(getLayoutInflater()).getRoot());
        // 与会员页交给 ImplWxPay 的是同一个 app id
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when an existing instance is
        // reused instead of a new one being created.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // ERR_OK maps to success, ERR_USER_CANCEL to cancel, and every other code to fail;
        // responses of other types set no message.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            ImplWxPay.setMessages(resp.errCode == BaseResp.ErrCode.ERR_OK ? "success"
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "cancel" : "fail");
        }
        // Runs for every response type, so the page never stays open after a reply.
        finish();
    }
}
