/*
 * Shows a one-line payment outcome and closes on its button.
 */
package com.bravotra.viwooaudioformat.AppPay;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravotra.viwooaudioformat.R;

/**
 * 支付结束后打开：按 is_pay_success 告诉用户支付是否完成。
 */
public class PayImproveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_improve);
        // A missing extra defaults to false, so the screen then reports the payment as not
        // completed.
        boolean isPaySuccess = getIntent().getBooleanExtra("is_pay_success", false);
        TextView tvResult = findViewById(R.id.tv_pay_result);
        tvResult.setText(isPaySuccess ? "支付成功，会员已开通" : "支付未完成，可返回会员页重新支付");
        findViewById(R.id.btn_pay_improve_close).setOnClickListener(v -> finish());
    }
}
