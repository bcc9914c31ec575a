/*
 * Home screen built from three tables of a local SQLite database: the skill table feeds a
 * five-slide image banner, the jz table feeds a ten-row list, and eight tiles open category lists,
 * a skill list or a posting form. initWidget runs initBanner first and then initListData; each
 * opens, reads and closes the database on the calling thread and shuffles its rows, so the banner
 * and list differ between creations. Taps on slides or rows send the matching bean to a detail
 * screen.
 */
package com.calvero.wzhshq.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvero.library.base.BaseFragment;
import com.calvero.library.base.Latte;
import com.calvero.library.utils.BannerImageLoader;
import com.calvero.wzhshq.R;
import com.calvero.wzhshq.activity.jianzhi.JZDetailsActivity;
import com.calvero.wzhshq.activity.jianzhi.JzListActivity;
import com.calvero.wzhshq.activity.jzjq.JzjqDetailsActivity;
import com.calvero.wzhshq.activity.jzjq.JzjqListActivity;
import com.calvero.wzhshq.activity.login.LoginActivity;
import com.calvero.wzhshq.activity.zhaoren.ZhaorenActivity;
import com.calvero.wzhshq.bean.JzBean;
import com.calvero.wzhshq.bean.JzjqBean;
import com.calvero.wzhshq.utils.SQLdm;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentHome extends BaseFragment implements View.OnClickListener{

    private Banner mBanner;
    /**
     * Banner image URLs, kept in the same order as the beans in initBanner's local list so a slide
     * position maps to its bean.
     */
    private List<String> mImageAddress=new ArrayList<>();
    /**
     * All jz rows after shuffling; only the first ten are passed to the adapter.
     */
    private List<JzBean> list=new ArrayList<>();
    private List<JzjqBean> jzList=new ArrayList<>();

    private RecyclerView mTestRecyclerview;
    private HomeAdapter homeAdapter;

    private LinearLayout mOne,mTwo,mThree,mFour,mFive,mSix,mSeven,mEight;
    /**
     * Set from Hawk at the start of each click instead of once at creation.
     */
    private String mLoginStatus;

    public static Fragment newInstance(String title){
        Bundle args=new Bundle();
        FragmentHome fragment=new FragmentHome();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mBanner=root.findViewById(R.id.activity_home_banner);
        initBanner();

        mOne=root.findViewById(R.id.one);
        mOne.setOnClickListener(this);
        mTwo=root.findViewById(R.id.two);
        mTwo.setOnClickListener(this);
        mThree=root.findViewById(R.id.three);
        mThree.setOnClickListener(this);
        mFour=root.findViewById(R.id.four);
        mFour.setOnClickListener(this);
        mFive=root.findViewById(R.id.five);
        mFive.setOnClickListener(this);
        mSix=root.findViewById(R.id.six);
        mSix.setOnClickListener(this);
        mSeven=root.findViewById(R.id.seven);
        mSeven.setOnClickListener(this);
        mEight=root.findViewById(R.id.eight);
        mEight.setOnClickListener(this);

        mTestRecyclerview=root.findViewById(R.id.list);
        GridLayoutManager layoutManager=new GridLayoutManager(mContext,1);
        mTestRecyclerview.setLayoutManager(layoutManager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());
        mTestRecyclerview.setNestedScrollingEnabled(false);
        initListData();
    }
    private void initBanner() {
        // Loads every skill row by column name (id, title, time, desc, preview, type); the
        // database is closed before the banner is configured.
        SQLiteDatabase db = new SQLdm().openDatabase(Latte.getApplicationContext());
        Cursor cursor = db.rawQuery("select * from skill", null);
        while(cursor.moveToNext()){
            JzjqBean bean = new JzjqBean();
            bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
            bean.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
            bean.setPreview(cursor.getString(cursor.getColumnIndex("preview")));
            bean.setType(cursor.getString(cursor.getColumnIndex("type")));
            jzList.add(bean);
        }
        cursor.close();
        db.close();
        Collections.shuffle(jzList);

        // After the shuffle the first five rows become slides, so the skill table must hold at
        // least five rows for get(i) to succeed; mList and mImageAddress are filled in the same
        // loop, which keeps index i of each paired.
        final List<JzjqBean> mList=new ArrayList<>();
        for (int i=0;i<5;i++){
            mList.add(jzList.get(i));
            mImageAddress.add(jzList.get(i).getPreview());
        }
        //设置指示器样式
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBanner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        mBanner.setImages(mImageAddress);
        //设置轮播时间
        mBanner.setDelayTime(3000);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position counts slides from zero, matching mList, so tapping slide 2 opens the
                // third picked bean.
                startActivity(new Intent(mContext, JzjqDetailsActivity.class).putExtra("bean", mList.get(position)));
            }
        });
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }

    /**
     * Same read, shuffle and pick pattern as initBanner, here for the jz table: all rows are read
     * by column name, shuffled, and the first ten go to the adapter, so the table needs at least
     * ten rows.
     */
    private void initListData() {
        SQLiteDatabase db = new SQLdm().openDatabase(Latte.getApplicationContext());
        Cursor cursor = db.rawQuery("select * from jz ", null);
        while(cursor.moveToNext()){
            JzBean bean = new JzBean();
            bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
            bean.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
            bean.setNeed(cursor.getString(cursor.getColumnIndex("need")));
            bean.setType(cursor.getString(cursor.getColumnIndex("type")));
            bean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            bean.setLinkman(cursor.getString(cursor.getColumnIndex("linkman")));
            bean.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            bean.setWordTime(cursor.getString(cursor.getColumnIndex("wordTime")));
            bean.setSalary(cursor.getString(cursor.getColumnIndex("salary")));
            list.add(bean);
        }
        cursor.close();
        db.close();
        Collections.shuffle(list);
        List<JzBean> mList=new ArrayList<>();
        for (int i=0;i<10;i++){
            mList.add(list.get(i));
        }
        setAdapter(mList);
    }

    @Override
    public void onClick(View v) {
        // The login value is read before the switch, so a login or logout done elsewhere takes
        // effect on the next tap; an absent key yields the empty default.
        mLoginStatus= Hawk.get("xyjz_already_login","");
        switch (v.getId()){
            case R.id.one:
                // Tiles one to six open the same list screen and differ only in the title extra;
                // these six strings are the same job types that convert maps to icons.
                startActivity(new Intent(mContext, JzListActivity.class).putExtra("title","学生兼职"));
                break;
            case R.id.two:
                startActivity(new Intent(mContext, JzListActivity.class).putExtra("title","促销导购"));
                break;
            case R.id.three:
                startActivity(new Intent(mContext, JzListActivity.class).putExtra("title","传单派发"));
                break;
            case R.id.four:
                startActivity(new Intent(mContext, JzListActivity.class).putExtra("title","服务员"));
                break;
            case R.id.five:
                startActivity(new Intent(mContext, JzListActivity.class).putExtra("title","司机兼职"));
                break;
            case R.id.six:
                startActivity(new Intent(mContext, JzListActivity.class).putExtra("title","其他"));
                break;
            case R.id.seven:
                // Tile seven opens the skill list with no extras.
                startActivity(new Intent(mContext, JzjqListActivity.class));
                break;
            case R.id.eight:
                // Tile eight needs a non-empty login value; with the empty default the user is
                // sent to the login screen instead of the posting form.
                if (TextUtils.isEmpty(mLoginStatus)){
                    startActivity(new Intent(mContext,LoginActivity.class));
                }else {
                    startActivity(new Intent(mContext, ZhaorenActivity.class));
                }
                break;
        }
    }

    /**
     * Builds the adapter from the ten picked rows and attaches the listeners; the click listener
     * fires for taps on each row's layout child.
     */
    private void setAdapter(List<JzBean> list) {
        homeAdapter= new HomeAdapter(R.layout.jz_items,list);
        homeAdapter.openLoadAnimation();
        mTestRecyclerview.setAdapter(homeAdapter);
        //绑定长按监听
        homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        //绑定点击监听
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // getData().get(position) returns the bean at the tapped row, which is sent under
                // the extra key JZbean.
                startActivity(new Intent(mContext, JZDetailsActivity.class).putExtra("JZbean", homeAdapter.getData().get(position)));
            }
        });
    }

    /**
     * Binds each JzBean to a jz_items row; MyHoudle adds nothing to BaseViewHolder.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<JzBean, HomeAdapter.MyHoudle> {
        public HomeAdapter(int layoutResId,List data) {
            super(layoutResId,data);
        }

        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }

        @Override
        protected void convert(MyHoudle holder, final JzBean bean) {
            holder.addOnClickListener(R.id.layout);
            holder.setText(R.id.title,bean.getTitle());
            // The need value gets a label in front and a unit after it, so a need of 5 displays as
            // 人数：5人.
            holder.setText(R.id.need,"人数："+bean.getNeed()+"人");
            holder.setText(R.id.type,bean.getType());
            holder.setText(R.id.money,bean.getSalary());
            // The icon is picked by exact type match against six strings, and a type outside them
            // sets no background in this call; equals is called on the constant, so a null type
            // falls through without an exception.
            if ("学生兼职".equals(bean.getType())){
                holder.setBackgroundRes(R.id.icon,R.drawable.xuesheng);
            }else if ("促销导购".equals(bean.getType())){
                holder.setBackgroundRes(R.id.icon,R.drawable.cuxiao);
            }else if ("传单派发".equals(bean.getType())){
                holder.setBackgroundRes(R.id.icon,R.drawable.chuandan);
            }else if ("服务员".equals(bean.getType())){
                holder.setBackgroundRes(R.id.icon,R.drawable.fuwu);
            }else if ("司机兼职".equals(bean.getType())){
                holder.setBackgroundRes(R.id.icon,R.drawable.siji);
            }else if ("其他".equals(bean.getType())){
                holder.setBackgroundRes(R.id.icon,R.drawable.qita);
            }
        }

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_fragment_home;
    }


}
