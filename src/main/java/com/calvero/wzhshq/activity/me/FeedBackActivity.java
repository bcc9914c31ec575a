/*
 * Collects a feedback message: initView binds the input, a live character counter and the submit
 * button, and onClick checks the input before submitting. Submitting shows a progress dialog and,
 * after 2000 ms on the main looper, hides it, toasts success and closes the screen.
 */
package com.calvero.wzhshq.activity.me;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvero.library.base.BaseActivity;
import com.calvero.wzhshq.R;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("意见反馈");
        // 输入框
        mActivityFeedbackEdit = findViewById(R.id.activity_feedback_edit);
        // 输入字符数
        mActivityFeedbackNumber = findViewById(R.id.activity_feedback_number);
        mActivityFeedbackNumberLayout = findViewById(R.id.activity_feedback_number_layout);
        // 提交按钮
        mActivityFeedbackSumbit = findViewById(R.id.activity_feedback_sumbit);
        mActivityFeedbackSumbit.setOnClickListener(this);
        // 输入框监听
        mActivityFeedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the counter tracks the current length; for example, 42
                // characters shows "42/100".
                mActivityFeedbackNumber.setText(String.valueOf(editable.length())+"/100");
                // The toast fires on each edit that leaves 100 or more characters, not only when
                // the limit is first reached; at 99 characters only the counter updates.
                if (editable.length() >= 100){
                    showToastC("已达到最大输入字符！");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_feedback_sumbit:
                // Only an empty string is rejected; input made only of spaces passes this check.
                if (TextUtils.isEmpty(mActivityFeedbackEdit.getText().toString())){
                    showToastC("请输入您的意见或者建议！");
                }else {
                    showProgress("提交中...");
                    // The delay is posted to the main looper, so the dismiss, toast and finish all
                    // run on the UI thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismisProgress();
                            showToastC("反馈成功！");
                            finish();
                        }
                    },2000);
                }
                break;
        }
    }

    private EditText mActivityFeedbackEdit;
    private TextView mActivityFeedbackNumber;
    private LinearLayout mActivityFeedbackNumberLayout;
    private Button mActivityFeedbackSumbit;
}
