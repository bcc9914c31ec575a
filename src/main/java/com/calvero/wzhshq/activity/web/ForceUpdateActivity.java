package com.calvero.wzhshq.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.calvero.library.base.BaseActivity;
import com.calvero.wzhshq.R;

import org.json.JSONObject;

/**
 * 版本更新: opened by SplashActivity with the config server's raw JSON under the "result" extra.
 * It tells the user that a new version must be installed; its one button opens "updateUrl" with
 * ACTION_VIEW. There is no way on to the main screen.
 */
public class ForceUpdateActivity extends BaseActivity implements View.OnClickListener {

    private String mUpdateUrl = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_force_update;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        // The title is fixed; unlike AgentWebActivity this screen ignores a "title" extra.
        setTitle("版本更新");
        // A missing or unparsable result leaves the address empty.
        try {
            JSONObject result = new JSONObject(getIntent().getStringExtra("result"));
            // optString gives "" when "updateUrl" is absent.
            mUpdateUrl = result.optString("updateUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mGo = findViewById(R.id.force_update_go);
        mGo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.force_update_go:
                // Nothing to open without an address (no result, bad JSON or no "updateUrl").
                if (TextUtils.isEmpty(mUpdateUrl)) {
                    return;
                }
                // ACTION_VIEW hands the address to whichever app handles it; this screen stays
                // open underneath.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUpdateUrl)));
                break;
        }
    }

    private Button mGo;
}
