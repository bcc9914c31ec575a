/*
 * Builds the About Us screen: initView binds two rows that open bundled HTML pages and fills the
 * version label, while initData sets the title. Both rows go to onClick, which starts
 * AgentWebActivity with a "url" extra pointing into the app's assets and a "title" extra.
 */
package com.calvero.wzhshq.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvero.library.activity.web.AgentWebActivity;
import com.calvero.library.base.BaseActivity;
import com.calvero.wzhshq.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initData() {
        setTitle("关于我们");
    }

    @Override
    protected void initView() {
        super.initView();
        // 用户协议
        mMerchantWithR1 = findViewById(R.id.merchant_with_R1);
        mMerchantWithR1.setOnClickListener(this);
        // 隐私协议
        mMerchantWithR2 = findViewById(R.id.merchant_with_R2);
        mMerchantWithR2.setOnClickListener(this);

        mActivityMerchantWithVersion = findViewById(R.id.activity_merchant_with_version);
        // The version label is fixed text here and is not read from the installed package.
        mActivityMerchantWithVersion.setText("版本号：V 1.0");
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Both rows share this activity as their listener, so the clicked view's id picks which
        // asset page and title are sent; any other id matches no case and does nothing.
        switch (view.getId()){
            // 用户协议
            case R.id.merchant_with_R1:
                intent = new Intent(mContext,AgentWebActivity.class);
                intent.putExtra("url","file:///android_asset/user_agreement.html");
                intent.putExtra("title","用户协议");
                startActivity(intent);
                break;
            // 隐私协议
            case R.id.merchant_with_R2:
                intent = new Intent(mContext,AgentWebActivity.class);
                intent.putExtra("url","file:///android_asset/privacy_policy.html");
                intent.putExtra("title","隐私协议");
                startActivity(intent);
                break;
        }
    }

    private RelativeLayout mMerchantWithR1;
    private RelativeLayout mMerchantWithR2;
    private TextView mActivityMerchantWithVersion;
}
