/*
 * Job-posting form screen: initView binds eight text fields and a submit button, and onClick
 * checks the fields in a fixed order before running a timed publish sequence. The activity is its
 * own click listener, so submit taps arrive in onClick, which shows a progress dialog and later
 * closes the screen.
 */
package com.calvero.wzhshq.activity.zhaoren;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calvero.library.base.BaseActivity;
import com.calvero.wzhshq.R;

public class ZhaorenActivity extends BaseActivity implements View.OnClickListener{

    private EditText mTitle,mMoney,mNeed,mTime,mAddress,mPeople,mPhone,mDesc;
    private Button mSubmit;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_zhaoren;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("发布职位");

        mTitle=findViewById(R.id.title);
        mMoney=findViewById(R.id.money);
        mNeed=findViewById(R.id.need);
        mTime=findViewById(R.id.time);
        mAddress=findViewById(R.id.address);
        mPeople=findViewById(R.id.people);
        mPhone=findViewById(R.id.phone);
        mDesc=findViewById(R.id.desc);

        mSubmit=findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                // Fields are checked top to bottom and only the first empty one produces a toast,
                // so with both title and salary empty the user sees only the title message; a
                // field holding only spaces counts as filled, because TextUtils.isEmpty tests
                // length only.
                if (TextUtils.isEmpty(mTitle.getText().toString())){
                    showToastC("请填写标题！");
                }else if (TextUtils.isEmpty(mMoney.getText().toString())){
                    showToastC("请填写工资！");
                }else if (TextUtils.isEmpty(mNeed.getText().toString())){
                    showToastC("请填写人数！");
                }else if (TextUtils.isEmpty(mTime.getText().toString())){
                    showToastC("请填写工作时间！");
                }else if (TextUtils.isEmpty(mAddress.getText().toString())){
                    showToastC("请填写地址！");
                }else if (TextUtils.isEmpty(mPeople.getText().toString())){
                    showToastC("请填写联系人！");
                }else if (TextUtils.isEmpty(mPhone.getText().toString())){
                    showToastC("请填写联系方式！");
                }else if (TextUtils.isEmpty(mDesc.getText().toString())){
                    showToastC("请填写描述！");
                }else {
                    showProgress("发布中...");
                    // Reached only when all eight fields are non-empty; the Runnable runs on the
                    // main thread 2000 ms later, shows the success toast, hides the progress
                    // dialog and finishes the activity, returning to the previous screen.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showToastC("发布成功！");
                            dismisProgress();
                            finish();
                        }
                    },2000);
                }
                break;
        }
    }
}
