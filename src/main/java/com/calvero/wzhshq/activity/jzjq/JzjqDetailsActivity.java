/*
 * Shows one JzjqBean passed in under the "bean" intent extra: its title, description, time and,
 * when a preview URL is present, an image loaded with Glide. The scroll layout starts hidden
 * behind a progress dialog. A main-thread callback reveals it 1000 ms later, whether or not the
 * image has finished loading. The back button is the only click handled, and it finishes the
 * activity.
 */
package com.calvero.wzhshq.activity.jzjq;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvero.library.base.BaseActivity;
import com.calvero.wzhshq.R;
import com.calvero.wzhshq.bean.JzjqBean;

public class JzjqDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton mActivityDiscoverDetailsBack;
    private TextView mActivityDiscoverDetailsTitle;
    private TextView mContent;
    private TextView mTime;
    private ImageView mIcon;
    /**
     * Replaced in initView by the deserialized extra, so every caller must supply "bean"; each
     * field set afterwards reads through it.
     */
    private JzjqBean bean = new JzjqBean();

    private NestedScrollView mLayout;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_jzjq_details;
    }

    @Override
    protected void initView() {
        super.initView();

        mLayout = findViewById(R.id.layout);
        mLayout.setVisibility(View.GONE);
        showProgress("加载中...");

        // Posted to the main looper so it may touch views; it fires after a fixed 1000 ms even
        // though the data below is set right away.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismisProgress();
                mLayout.setVisibility(View.VISIBLE);
            }
        }, 1000);
        bean = (JzjqBean)getIntent().getSerializableExtra("bean");
        mActivityDiscoverDetailsBack = findViewById(R.id.activity_discover_details_back);
        mActivityDiscoverDetailsBack.setOnClickListener(this);
        mActivityDiscoverDetailsTitle = findViewById(R.id.activity_discover_details_title);
        // A TextView's marquee ellipsizing only scrolls while the view is selected, so this lets a
        // long title move if the layout uses marquee.
        mActivityDiscoverDetailsTitle.setSelected(true);

        mContent = findViewById(R.id.content);
        mTime = findViewById(R.id.time);
        mIcon = findViewById(R.id.icon);

        mActivityDiscoverDetailsTitle.setText(bean.getTitle());
        // An empty or null preview hides the icon entirely instead of showing the placeholder.
        if (TextUtils.isEmpty(bean.getPreview())){
            mIcon.setVisibility(View.GONE);
        }else {
            mIcon.setVisibility(View.VISIBLE);
            // cpic is shown both while loading and when the URL fails; ALL keeps both the
            // downloaded source and the resized result in the disk cache.
            Glide.with(mContext).load(bean.getPreview()).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).placeholder(R.drawable.cpic).error(R.drawable.cpic).into(mIcon);
        }
        mContent.setText(bean.getDesc());
        mTime.setText(bean.getTime());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_discover_details_back:
                finish();
                break;
        }
    }
}
