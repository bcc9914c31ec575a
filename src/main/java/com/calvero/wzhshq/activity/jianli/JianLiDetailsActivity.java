/*
 * Shows one candidate profile, passed in as a PeopleBean under the "jianliBean" extra, and fills
 * in the avatar, sex icon and labelled text fields. The phone number is shown only when the Hawk
 * entry "xyjz_already_login" is non-empty. initView binds and fills every view, then hides the
 * content and bottom bar behind a progress dialog for one second before showing them. A tap on the
 * call button re-reads the login entry: logged-out users get a toast and then LoginActivity, and
 * logged-in users get a confirmation dialog that dials the number shown. onResume re-reads the
 * entry, so returning from login reveals the number.
 */
package com.calvero.wzhshq.activity.jianli;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvero.library.base.BaseActivity;
import com.calvero.library.utils.PhoneUtils;
import com.calvero.library.utils.dialog.CommonDialog;
import com.calvero.wzhshq.R;
import com.calvero.wzhshq.activity.login.LoginActivity;
import com.calvero.wzhshq.bean.PeopleBean;
import com.orhanobut.hawk.Hawk;

import de.hdodenhof.circleimageview.CircleImageView;

public class JianLiDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced in initView by the deserialized extra; onResume later reads the phone number from
     * this object.
     */
    private PeopleBean bean = new PeopleBean();
    private CircleImageView mIcon;
    private TextView mTitle, mAddress, mName, mTime, mMoney, mPhone, mDesc, mTakePhone, mJob;
    private LinearLayout mBottom, mTextLayout;
    private ImageView mSex;
    private NestedScrollView mLayout;
    /**
     * Copy of the Hawk login entry, refreshed in initView, onClick and onResume so each of them
     * acts on the stored state at that moment.
     */
    private String mLoginStatus;

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_jian_li_details;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("人才详情");
        mLoginStatus = Hawk.get("xyjz_already_login", "");
        // Every field filled below comes from this extra, so the caller must put a Serializable
        // PeopleBean under exactly this key.
        bean = (PeopleBean) getIntent().getSerializableExtra("jianliBean");
        mSex = findViewById(R.id.sex);
        mLayout = findViewById(R.id.layout);
        mTitle = findViewById(R.id.title);
        mIcon = findViewById(R.id.icon);
        mName = findViewById(R.id.name);
        mMoney = findViewById(R.id.money);
        mTextLayout = findViewById(R.id.text_layout);
        mAddress = findViewById(R.id.address);
        mTime = findViewById(R.id.time);
        mJob = findViewById(R.id.job);
        mDesc = findViewById(R.id.desc);
        mPhone = findViewById(R.id.phone);
        mTakePhone = findViewById(R.id.takePhone);
        mTakePhone.setOnClickListener(this);
        mBottom = findViewById(R.id.bottom);

        // Sex 0 selects the nv drawable; any other value, for example 1, selects nan.
        if (bean.getSex() == 0) {
            mSex.setBackgroundResource(R.drawable.nv);
        } else {
            mSex.setBackgroundResource(R.drawable.nan);
        }

        // Glide loads the avatar asynchronously; the default avatar is shown while loading and
        // also when the load fails.
        Glide.with(mContext)
                .load(bean.getAvatar())
                .skipMemoryCache(false) //控制内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)                //磁盘缓存
                .priority(Priority.HIGH)
                .placeholder(R.drawable.ic_avatar_default)     //占位符图
                .error(R.drawable.ic_avatar_default)               //加载错误图
                .into(mIcon);
        mName.setText(bean.getName());
        mTitle.setText("工作简介：" + bean.getTitle());
        mMoney.setText("期望薪资：" + bean.getPrice());

        mAddress.setText("工作地点：" + bean.getAddress());
        mTime.setText("工作时间：" + bean.getTime());
        mJob.setText("工作内容：" + bean.getJob());
        mDesc.setText(bean.getDesc());

        // An empty or missing login entry counts as logged out; the click listener is attached
        // only on this branch, and onResume drops it after a later login.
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

        // Content and bottom bar stay hidden until the fixed 1000 ms delay on the main looper
        // ends, when the progress dialog is dismissed and both are shown; nothing is loaded during
        // that wait.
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
        // Re-read at tap time so that a login completed after initView is honoured without
        // rebuilding the screen.
        mLoginStatus = Hawk.get("xyjz_already_login", "");
        switch (view.getId()) {
            case R.id.takePhone:
                if (TextUtils.isEmpty(mLoginStatus)) {
                    // The toast comes first, and LoginActivity opens 1000 ms later so the message
                    // can be read.
                    showToastC("登录后可拨打电话");
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }, 1000);
                } else {
                    // Dials whatever mPhone currently displays, which on this branch is the bean's
                    // phone, set by initView or onResume.
                    String phone = mPhone.getText().toString();
                    callPhone(phone);
                }
                break;
        }
    }

    /**
     * Touching outside the dialog does not close it; only the positive button dials, and the
     * negative button has no listener.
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

        // After returning from LoginActivity this swaps the placeholder for the real number and
        // removes the login listener, so tapping the number no longer reopens login; while logged
        // out, the listener set in initView stays.
        mLoginStatus = Hawk.get("xyjz_already_login", "");
        if (TextUtils.isEmpty(mLoginStatus)) {
            mPhone.setText("登录后可查看");
        } else {
            mPhone.setText(bean.getPhone());
            mPhone.setOnClickListener(null);
        }
    }
}
