/*
 * Runs the "me" tab: it shows the user's avatar, name and login or logout button, and sends each
 * tapped row to the right screen. A login flag stored in Hawk under "xyjz_already_login" drives
 * both the header and the click handling. An empty value means logged out. onResume and
 * onMessageEvent each rebuild the header from Hawk: onResume after returning from another screen,
 * and onMessageEvent when an EventBus MessageEvent with fragment flag 1 arrives. Logging out
 * deletes the flag and posts that same event, and this fragment is registered for it from onStart,
 * so the header switches to the logged-out state at once.
 */
package com.calvero.wzhshq.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.calvero.library.base.BaseFragment;
import com.calvero.wzhshq.R;
import com.calvero.wzhshq.activity.login.LoginActivity;
import com.calvero.wzhshq.activity.me.AboutUsActivity;
import com.calvero.wzhshq.activity.me.FeedBackActivity;
import com.calvero.wzhshq.activity.me.MyJobActivity;
import com.calvero.wzhshq.activity.setting.SettingActivity;
import com.calvero.wzhshq.activity.zhaoren.ZhaorenActivity;
import com.calvero.wzhshq.bean.MessageEvent;
import com.orhanobut.hawk.Hawk;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//个人设置页面
public class FragmentMe extends BaseFragment implements View.OnClickListener {

    private LinearLayout mBottom;
    private RelativeLayout mTop;
    private CircleImageView mActivityMeHeadimg;
    private TextView mActivityMeName;
    private RelativeLayout mActivityMeLayout;
    private ImageView mIcon1;
    private RelativeLayout mFabuSubmit;
    private ImageView mIcon2;
    private RelativeLayout mJianliSubmit;
    private CardView mZhentiLayout;
    private RelativeLayout mFeekback;
    private RelativeLayout mGuli;
    private TextView mLajinumber;
    private RelativeLayout mQingli;
    private TextView mVerson;
    private RelativeLayout mGengxin;
    private RelativeLayout mAbout;
    private Button mLogin;
    private Button mGoOut;
    private ImageView mHomeSetting;

    //构造
    public static Fragment newInstance(String title) {
        Bundle bundle = new Bundle();

        FragmentMe instance = new FragmentMe();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void initWidget(View view) {
        // Only views given this fragment as click listener here reach onClick. The size label
        // mLajinumber is registered too, but it has no case in the switch, so tapping it does
        // nothing.
        super.initWidget(view);
        mHomeSetting = view.findViewById(R.id.home_setting);
        mHomeSetting.setOnClickListener(this);
        mTop = view.findViewById(R.id.top);
        //头像
        mActivityMeHeadimg = view.findViewById(R.id.activity_me_headimg);
        mActivityMeHeadimg.setOnClickListener(this);
        //名称
        mActivityMeName = view.findViewById(R.id.activity_me_name);
        //信息修改
        mActivityMeLayout = view.findViewById(R.id.activity_me_layout);
        mActivityMeLayout.setOnClickListener(this);
        //发布求职
        mIcon1 = view.findViewById(R.id.icon1);
        mFabuSubmit = view.findViewById(R.id.fabu_submit);
        mFabuSubmit.setOnClickListener(this);

        //简历投递
        mIcon2 = view.findViewById(R.id.icon2);
        mJianliSubmit = view.findViewById(R.id.jianli_submit);
        mJianliSubmit.setOnClickListener(this);
        //真题发布
        mZhentiLayout = view.findViewById(R.id.zhenti_layout);
        //意见反馈
        mFeekback = view.findViewById(R.id.feekback);
        mFeekback.setOnClickListener(this);
        //去给个好评
        mGuli = view.findViewById(R.id.guli);
        mGuli.setOnClickListener(this);
        //清理缓存
        mLajinumber = view.findViewById(R.id.lajinumber);
        mLajinumber.setOnClickListener(this);
        mQingli = view.findViewById(R.id.qingli);
        mQingli.setOnClickListener(this);
        //检查更新
        mVerson = view.findViewById(R.id.verson);
        mGengxin = view.findViewById(R.id.gengxin);
        mGengxin.setOnClickListener(this);
        //关于我们
        mAbout = view.findViewById(R.id.about);
        mAbout.setOnClickListener(this);

        mLogin = view.findViewById(R.id.login);
        mLogin.setOnClickListener(this);
        mGoOut = view.findViewById(R.id.goOut);
        mGoOut.setOnClickListener(this);
        mBottom = view.findViewById(R.id.bottom);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    //布局
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_fragment_me;
    }

    /**
     * Holds the last read login flag; an empty string means logged out. It is reloaded from Hawk
     * in onClick, onResume and onMessageEvent rather than trusted between calls.
     */
    private String isLoginStatus;

    @Override
    public void onClick(View view) {

        // Reading the flag again on every tap means a login or logout made on another screen takes
        // effect here without waiting for onResume.
        isLoginStatus = Hawk.get("xyjz_already_login", "");

        switch (view.getId()) {

            // These targets share one branch. Logged-out users go to LoginActivity instead
            // of the settings screen, and the same gate applies to posting, resumes and feedback
            // below.
            case R.id.home_setting:
            case R.id.activity_me_headimg:
            case R.id.activity_me_layout:
            case R.id.login: { //头像或者信息修改
                if (TextUtils.isEmpty(isLoginStatus)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, SettingActivity.class));
                }

                break;
            }
            case R.id.fabu_submit: { //发布求职
                if (TextUtils.isEmpty(isLoginStatus)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, ZhaorenActivity.class));
                }

                break;
            }
            case R.id.jianli_submit: { //简历投递
                if (TextUtils.isEmpty(isLoginStatus)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, MyJobActivity.class));
                }

                break;
            }

            case R.id.feekback: { //意见反馈
                if (TextUtils.isEmpty(isLoginStatus)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, FeedBackActivity.class));
                }
                break;
            }
            case R.id.guli: { //给个好评
                try {
                    // Opens this app's own store page through the market scheme. If no installed
                    // app handles that scheme, startActivity throws ActivityNotFoundException; the
                    // catch only prints it, so the tap shows nothing.
                    Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            case R.id.qingli: { //清理缓存
                showProgress("清理中");
                // After 2000 ms on the main looper, the runnable sets the label to "0.00M", shows
                // the success toast and hides the progress dialog; no other work happens in
                // between.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLajinumber.setText("0.00M");
                        showToastC("清理成功");
                        dismisProgress();
                    }
                }, 2000);

                break;
            }
            case R.id.gengxin: {  //检查新版本
                showProgress("检查新版本");
                // Same delayed pattern as cache clearing: after 2000 ms it always shows the
                // "already latest version" toast and closes the dialog.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToastC("已是最新版本");
                        dismisProgress();
                    }
                }, 2000);

                break;
            }
            case R.id.goOut: { //退出登录
                // The flag must be removed before posting, because onMessageEvent reads Hawk to
                // decide which header to show. Flag 1 in MessageEvent(1, 0) is the value
                // onMessageEvent checks for.
                Hawk.delete("xyjz_already_login");
                EventBus.getDefault().post(new MessageEvent(1, 0));
                break;
            }
            case R.id.about: { //关于我们

                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, and EventBus throws if the same
        // subscriber registers twice, so the isRegistered check is needed. Unregistering happens
        // only in onDestroy, so events still update the views while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread whatever thread posted the event, which the Glide
     * and view calls below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events carrying any other fragment flag are ignored here.
        if (1 == event.getFragmentFlag()) {
            Log.e("zjy", "接受=====");
            isLoginStatus = Hawk.get("xyjz_already_login", "");
            if (!TextUtils.isEmpty(isLoginStatus)) {  //已经登录
                // Appending "" turns a missing Hawk value into the text "null". The name would
                // then read "null", and Glide falls back to the default avatar when that string
                // fails to load.
                Glide.with(mContext).load(Hawk.get("xyjz_icon") + "").placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).into(mActivityMeHeadimg);
                mActivityMeName.setText(Hawk.get("xyjz_name") + "");
                mLogin.setVisibility(View.GONE);
                mGoOut.setVisibility(View.VISIBLE);

            } else {          //退出登录
                // Logged-out state: default avatar, the invitation text as the name, the login
                // button shown and the logout button hidden.
                Glide.with(mContext).load(R.drawable.ic_avatar_default).placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).into(mActivityMeHeadimg);
                mActivityMeName.setText("加入我们，日进斗金~");
                mLogin.setVisibility(View.VISIBLE);
                mGoOut.setVisibility(View.GONE);

            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();


        // Rebuilds the header the same way onMessageEvent does, so a login finished in
        // LoginActivity shows up when the user comes back to this tab.
        isLoginStatus = Hawk.get("xyjz_already_login", "");
        if (!TextUtils.isEmpty(isLoginStatus)) {  //已经登录
            String icon = Hawk.get("xyjz_icon") + "";
            Glide.with(mContext).load(icon).placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).into(mActivityMeHeadimg);
            mActivityMeName.setText(Hawk.get("xyjz_name") + "");
            mLogin.setVisibility(View.GONE);
            mGoOut.setVisibility(View.VISIBLE);

        } else {          //退出登录
            Glide.with(mContext).load(R.drawable.ic_avatar_default).placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).into(mActivityMeHeadimg);
            mActivityMeName.setText("加入我们，日进斗金~");
            mLogin.setVisibility(View.VISIBLE);
            mGoOut.setVisibility(View.GONE);

        }
    }
}
