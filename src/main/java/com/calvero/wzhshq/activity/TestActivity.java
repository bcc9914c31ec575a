/*
 * Opens the "me" tab's layout as a standalone activity, binding its views and registering itself
 * as the click listener for most of them. Every registered tap lands in one `onClick`, which
 * dispatches on the view id.
 */
package com.calvero.wzhshq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.calvero.wzhshq.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TestActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout mFabuSubmit;
    private LinearLayout mBottom;
    private TextView mLajinumber;
    private ImageView mIcon1;
    private ImageView mIcon2;
    private RelativeLayout mJianliSubmit;
    private RelativeLayout mTop;
    private TextView mVerson;
    private RelativeLayout mFeekback;
    private RelativeLayout mGuli;
    private RelativeLayout mQingli;
    private RelativeLayout mGengxin;
    private RelativeLayout mAbout;
    private Button mLogin;
    private Button mGoOut;
    private CircleImageView mActivityMeHeadimg;
    private TextView mActivityMeName;
    private CardView mZhentiLayout;
    private ImageView mHomeSetting;
    private RelativeLayout mActivityMeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The `R.id` lookups in `initView` all refer to views in this layout, so the layout set
        // here must be the one that defines them.
        setContentView(R.layout.fragment_fragment_me);
        initView();
    }

    /**
     * Each id must exist in the layout set in `onCreate`, because `setOnClickListener` is called
     * on the lookup result without a null check. Only the top bar, the two icons, the `zhenti`
     * card, the version text, the name text and the bottom bar are looked up without getting a
     * listener.
     */
    private void initView() {
        mHomeSetting = findViewById(R.id.home_setting);
        mHomeSetting.setOnClickListener(this);
        mTop = findViewById(R.id.top);
        mActivityMeHeadimg = findViewById(R.id.activity_me_headimg);
        mActivityMeHeadimg.setOnClickListener(this);
        mActivityMeName = findViewById(R.id.activity_me_name);
        mActivityMeLayout = findViewById(R.id.activity_me_layout);
        mActivityMeLayout.setOnClickListener(this);
        mIcon1 = findViewById(R.id.icon1);
        mFabuSubmit = findViewById(R.id.fabu_submit);
        mFabuSubmit.setOnClickListener(this);
        mIcon2 = findViewById(R.id.icon2);
        mJianliSubmit = findViewById(R.id.jianli_submit);
        mJianliSubmit.setOnClickListener(this);
        mZhentiLayout = findViewById(R.id.zhenti_layout);
        mFeekback = findViewById(R.id.feekback);
        mFeekback.setOnClickListener(this);
        mGuli = findViewById(R.id.guli);
        mGuli.setOnClickListener(this);
        mLajinumber = findViewById(R.id.lajinumber);
        mLajinumber.setOnClickListener(this);
        mQingli = findViewById(R.id.qingli);
        mQingli.setOnClickListener(this);
        mVerson = findViewById(R.id.verson);
        mGengxin = findViewById(R.id.gengxin);
        mGengxin.setOnClickListener(this);
        mAbout = findViewById(R.id.about);
        mAbout.setOnClickListener(this);
        mLogin = findViewById(R.id.login);
        mLogin.setOnClickListener(this);
        mGoOut = findViewById(R.id.goOut);
        mGoOut.setOnClickListener(this);
        mBottom = findViewById(R.id.bottom);
    }

    @Override
    public void onClick(View v) {
        // Every view registered in `initView` arrives here, and `v.getId()` tells them apart.
        switch (v.getId()) {

        }
    }
}
