/*
 * Shows a list of people rows, read from the people table of a local SQLite database and shuffled
 * into random order. initWidget sets up the pull-to-refresh header and a one-column grid, loads
 * every row into the list field, and hands that list to the adapter. A pull to refresh reshuffles
 * the same list and redraws it. Tapping a row's layout child opens a detail screen with that row's
 * bean.
 */
package com.calvero.wzhshq.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvero.library.base.BaseFragment;
import com.calvero.library.base.Latte;
import com.calvero.wzhshq.R;
import com.calvero.wzhshq.activity.jianli.JianLiDetailsActivity;
import com.calvero.wzhshq.bean.PeopleBean;
import com.calvero.wzhshq.utils.SQLdm;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentDiscover extends BaseFragment{

    private RefreshLayout refreshLayout;
    private HomeAdapter homeAdapter;
    private RecyclerView mTestRecyclerview;
    /**
     * Owned by the fragment and filled once in initWidget; each refresh reorders it in place.
     */
    private List<PeopleBean> list=new ArrayList<>();

    public static Fragment newInstance(String title){
        Bundle args=new Bundle();
        FragmentDiscover fragment=new FragmentDiscover();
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
        refreshLayout = root.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setHeaderHeight(80f);
        refreshLayout.setEnableAutoLoadMore(true);
        mTestRecyclerview=root.findViewById(R.id.fragment_home_list1);
        // A span count of 1 makes the grid lay rows out as a single vertical column.
        GridLayoutManager layoutManager=new GridLayoutManager(mContext,1);
        mTestRecyclerview.setLayoutManager(layoutManager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());

        // Reads all rows on the calling thread, looking each column up by name, so the table must
        // have columns id, title, name, time, desc, job, avatar, address, price, phone and sex;
        // cursor and database are closed before the list is shown.
        SQLiteDatabase db = new SQLdm().openDatabase(Latte.getApplicationContext());
        Cursor cursor = db.rawQuery("select * from people ", null);
        while(cursor.moveToNext()){
            PeopleBean bean = new PeopleBean();
            bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            bean.setName(cursor.getString(cursor.getColumnIndex("name")));
            bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
            bean.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
            bean.setJob(cursor.getString(cursor.getColumnIndex("job")));
            bean.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
            bean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            bean.setPrice(cursor.getString(cursor.getColumnIndex("price")));
            bean.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            bean.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
            list.add(bean);
        }
        cursor.close();
        db.close();
        // Shuffling before the adapter is built means each creation of the view shows the rows in
        // a new random order.
        Collections.shuffle(list);
        setAdapter(list);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reorders the list in place, then notifyDataSetChanged redraws every row; the
                // spinner and refresh header are held for a fixed 1000 ms on the main thread, not
                // tied to any loading work.
                Collections.shuffle(list);
                showProgress();
                homeAdapter.notifyDataSetChanged();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismisProgress();
                        refreshlayout.finishRefresh();
                    }
                },1000);
            }
        });
    }


    private void setAdapter(List<PeopleBean> list) {
        homeAdapter= new HomeAdapter(R.layout.people_items,list);
        homeAdapter.openLoadAnimation();
        mTestRecyclerview.setAdapter(homeAdapter);
        //绑定长按监听
        homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        //绑定点击监听
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes the adapter's current data, so after a reshuffle the bean sent
                // is the one now shown at that row; it travels under the extra key jianliBean.
                startActivity(new Intent(mContext, JianLiDetailsActivity.class).putExtra("jianliBean", homeAdapter.getData().get(position)));
            }
        });
    }

    /**
     * Binds each PeopleBean to one people_items row through convert; MyHoudle adds nothing to
     * BaseViewHolder.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<PeopleBean, HomeAdapter.MyHoudle> {
        public HomeAdapter(int layoutResId,List data) {
            super(layoutResId,data);
        }

        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }

        @Override
        protected void convert(MyHoudle holder, final PeopleBean bean) {
            // Registers the row's layout child so taps on it reach the item-child click listener
            // set in setAdapter.
            holder.addOnClickListener(R.id.layout);
            holder.setText(R.id.title,bean.getName());
            holder.setText(R.id.name,bean.getTitle());
            holder.setText(R.id.type,bean.getJob());
            holder.setText(R.id.money,bean.getPrice());

            // The avatar URL loads into the icon view with memory and full disk caching at high
            // priority; the default avatar shows while loading and again if the load fails.
            Glide.with(mContext)
                    .load(bean.getAvatar())
                    .skipMemoryCache(false)//不跳过内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//磁盘缓存策略为全部缓存
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default)
                    .into((ImageView) holder.convertView.findViewById(R.id.icon));

            // A sex of 0 picks the nv drawable and 1 the nan drawable; any other value sets no
            // background in this call.
            if (bean.getSex()==0){
                holder.setBackgroundRes(R.id.sex,R.drawable.nv);
            }else if (bean.getSex()==1){
                holder.setBackgroundRes(R.id.sex,R.drawable.nan);
            }

        }

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_fragment_discover;
    }
}
