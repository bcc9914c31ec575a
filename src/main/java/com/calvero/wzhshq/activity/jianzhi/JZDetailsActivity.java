/*
 * Shows one part-time job posting, passed in as a JzBean under the "JZbean" extra, with an icon
 * chosen from the posting's category and labelled detail fields. The contact phone, the call
 * button and the signup button all depend on the Hawk entry "xyjz_already_login". An empty entry
 * leads to a toast and then LoginActivity. initView fills the views and shows them after a
 * one-second progress dialog. When logged in, signup shows a two-second progress dialog, then a
 * success toast, then closes the screen; no data is sent from this code. onResume re-reads the
 * login entry so the real number appears after logging in.
 */
package com.calvero.wzhshq.activity.jianzhi;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.calvero.library.base.BaseActivity;
import com.calvero.library.utils.PhoneUtils;
import com.calvero.library.utils.dialog.CommonDialog;
import com.calvero.wzhshq.R;
import com.calvero.wzhshq.activity.login.LoginActivity;
import com.calvero.wzhshq.bean.JzBean;
import com.orhanobut.hawk.Hawk;

public class JZDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced in initView by the extra; onResume reads its phone number after each return to the
     * screen.
     */
    private JzBean bean = new JzBean();
    private ImageView mIcon;
    private TextView mTitle, mMoney, mType, mTime, mAddress, mWordTime, mNeed,
            mDesc, mLinkman, mPhone, mTakePhone, mBaoming;
    private NestedScrollView mLayout;
    private LinearLayout mTextLayout, mTypeLayout, mBottom;
    /**
     * Login entry copy, re-read in initView, onClick and onResume so each decision uses the
     * current stored value.
     */
    private String mLoginStatus;

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_jzdetails;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("招聘详情");
        mLoginStatus = Hawk.get("xyjz_already_login", "");
        // Every field below is read from this object, so the caller (JzListActivity) must put a
        // JzBean under exactly this key.
        bean = (JzBean) getIntent().getSerializableExtra("JZbean");

        mIcon = findViewById(R.id.icon);
        mTitle = findViewById(R.id.title);
        mMoney = findViewById(R.id.money);
        mTextLayout = findViewById(R.id.text_layout);
        mType = findViewById(R.id.type);
        mTime = findViewById(R.id.time);
        mTypeLayout = findViewById(R.id.type_layout);
        mAddress = findViewById(R.id.address);
        mWordTime = findViewById(R.id.wordTime);
        mNeed = findViewById(R.id.need);
        mDesc = findViewById(R.id.desc);
        mLinkman = findViewById(R.id.linkman);
        mPhone = findViewById(R.id.phone);
        mLayout = findViewById(R.id.layout);
        mTakePhone = findViewById(R.id.takePhone);
        mTakePhone.setOnClickListener(this);
        mBaoming = findViewById(R.id.baoming);
        mBaoming.setOnClickListener(this);
        mBottom = findViewById(R.id.bottom);

        // Exact string match on the category. A type outside these six leaves the icon background
        // as the layout defines it. JzListActivity uses the same mapping for its rows.
        if ("学生兼职".equals(bean.getType())) {
            mIcon.setBackgroundResource(R.drawable.xuesheng);
        } else if ("促销导购".equals(bean.getType())) {
            mIcon.setBackgroundResource(R.drawable.cuxiao);
        } else if ("传单派发".equals(bean.getType())) {
            mIcon.setBackgroundResource(R.drawable.chuandan);
        } else if ("服务员".equals(bean.getType())) {
            mIcon.setBackgroundResource(R.drawable.fuwu);
        } else if ("司机兼职".equals(bean.getType())) {
            mIcon.setBackgroundResource(R.drawable.siji);
        } else if ("其他".equals(bean.getType())) {
            mIcon.setBackgroundResource(R.drawable.qita);
        }

        mTitle.setText(bean.getTitle());
        mMoney.setText(bean.getSalary());
        mType.setText(bean.getType());
        mTime.setText(bean.getTime());
        mAddress.setText("工作地点：" + bean.getAddress());
        mWordTime.setText("工作时段：" + bean.getWordTime());
        // The count is wrapped with a prefix and unit, for example need "5" is shown as 招募人数：5人.
        mNeed.setText("招募人数：" + bean.getNeed() + "人");
        mLinkman.setText("联系人：" + bean.getLinkman());
        mDesc.setText(bean.getDesc());
        // Empty or missing login entry means logged out; the phone view then opens LoginActivity
        // when tapped. onResume rewrites the text and drops this listener once logged in.
        if (TextUtils.isEmpty(mLoginStatus)) {
            mPhone.setText("登录后可查看");
            mPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            });
        } else {
            mPhone.setText(bean.getPhone());
        }

        // Content and bottom bar are hidden until the 1000 ms main-looper delay ends, when the
        // progress dialog closes and both become visible; no loading is tied to this delay.
        mLayout.setVisibility(View.GONE);
        mBottom.setVisibility(View.GONE);
        showProgress("加载中...");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismisProgress();
                mLayout.setVisibility(View.VISIBLE);
                mBottom.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    @Override
    public void onClick(View view) {
        // Read again on every tap so that both buttons react to a login made after the screen
        // opened.
        mLoginStatus = Hawk.get("xyjz_already_login", "");
        switch (view.getId()) {
            case R.id.baoming://报名
                if (TextUtils.isEmpty(mLoginStatus)) {
                    showToastC("登录后报名");
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }, 1000);
                } else {
                    // Signup is only a timed sequence: a 2000 ms progress dialog, a success toast,
                    // then finish(), which returns to the list.
                    showProgress("报名中，请稍后...");
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismisProgress();
                            showToastC("报名成功！");
                            finish();
                        }
                    }, 2000);
                }
                break;
            case R.id.takePhone:
                if (TextUtils.isEmpty(mLoginStatus)) {
                    // The toast appears first, and LoginActivity opens 1000 ms later so the
                    // message stays readable.
                    showToastC("登录后可拨打电话");
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }, 1000);
                } else {
                    // Uses the text in mPhone, which on this branch holds the bean's phone, set by
                    // initView or onResume.
                    String phone = mPhone.getText().toString();
                    callPhone(phone);
                }
                break;
        }
    }

    /**
     * Confirmation dialog that cannot be dismissed by touching outside; only the positive button
     * calls PhoneUtils.call, and the negative button has no listener.
     */
    private void callPhone(String phone) {
        final CommonDialog.Builder dialog = new CommonDialog.Builder(this).setTitle("提示")
                .setMessage("是否拨打电话" + phone + "?")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhoneUtils.call(phone);
                    }
                }).setNegativeButton("取消", null);
        dialog.show(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On return from LoginActivity this replaces the placeholder with the real number and
        // removes the phone view's login listener; while still logged out, the placeholder and
        // listener remain.
        mLoginStatus = Hawk.get("xyjz_already_login", "");
        if (TextUtils.isEmpty(mLoginStatus)) {
            mPhone.setText("登录后可查看");
        } else {
            mPhone.setText(bean.getPhone());
            mPhone.setOnClickListener(null);
        }
    }
}
