/*
 * Shows a list of tips read from the "skill" table of a local SQLite database opened through
 * SQLdm. initWidget reads every row into JzjqBean objects, shuffles them and binds them through
 * HomeAdapter to a one-column RecyclerView. Pull-to-refresh shuffles the same in-memory list again
 * instead of querying anew. Tapping a row opens JzjqDetailsActivity with that row's bean.
 */
package com.calvero.wzhshq.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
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
import com.calvero.wzhshq.activity.jzjq.JzjqDetailsActivity;
import com.calvero.wzhshq.bean.JzjqBean;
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

//社会技巧
public class FragmentSkill extends BaseFragment {

    private RecyclerView mTestRecyclerview;
    private RefreshLayout refreshLayout;
    private HomeAdapter homeAdapter;
    /**
     * This list is handed to the adapter in setAdapter. The refresh handler shuffles it and then
     * calls notifyDataSetChanged, which relies on the adapter showing this same list.
     */
    private List<JzjqBean> list = new ArrayList<>();


    //构造
    public static Fragment newInstance(String title) {
        Bundle bundle = new Bundle();
        FragmentSkill instance = new FragmentSkill();

        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setHeaderHeight(80);
        refreshLayout.setEnableAutoLoadMore(true);
        mTestRecyclerview = view.findViewById(R.id.fragment_home_list1);
        // A span count of 1 makes the grid behave as a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        mTestRecyclerview.setLayoutManager(gridLayoutManager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());
        // The query runs on the main thread during view setup and reads all rows. getColumnIndex
        // returns -1 for a missing column, and the getter then throws, so the table must have all
        // six named columns.
        SQLiteDatabase db = new SQLdm().openDatabase(Latte.getApplicationContext());
        Cursor cursor = db.rawQuery("select * from " + "skill ", null);
        while (cursor.moveToNext()) {
            JzjqBean jzjqBean = new JzjqBean();
            jzjqBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            jzjqBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            jzjqBean.setTime(cursor.getString(cursor.getColumnIndex("time")));
            jzjqBean.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
            jzjqBean.setPreview(cursor.getString(cursor.getColumnIndex("preview")));
            jzjqBean.setType(cursor.getString(cursor.getColumnIndex("type")));
            list.add(jzjqBean);

        }
        // Each bean already holds copied values, so closing the cursor and database here leaves
        // the list usable.
        cursor.close();
        db.close();

        // Shuffling before the first bind gives a different order each time the view is built.
        Collections.shuffle(list);
        setAdapter(list);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // No new data is loaded on refresh. The 1000 ms delay only sets how long the
                // progress dialog and refresh header stay before finishRefresh ends the gesture.
                Collections.shuffle(list);
                showProgress();
                homeAdapter.notifyDataSetChanged();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismisProgress();
                        refreshLayout.finishRefresh();
                    }
                }, 1000);

            }
        });

    }

    private void setAdapter(List<JzjqBean> list) {
        homeAdapter = new HomeAdapter(R.layout.jzjq_items, list);
        homeAdapter.openLoadAnimation();
        mTestRecyclerview.setAdapter(homeAdapter);
        homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

                return false;
            }
        });
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the child R.id.layout arrive here, because convert registers it
                // with addOnClickListener. The bean goes to the details screen as a
                // Serializable extra, so JzjqBean must implement Serializable.
                startActivity(new Intent(mContext, JzjqDetailsActivity.class).putExtra("bean", homeAdapter.getData().get(position)));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    //布局
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_fragment_skill;
    }

    /**
     * Binds each JzjqBean to the jzjq_items layout, using MyHoudle as the holder type.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<JzjqBean, HomeAdapter.MyHoudle> {


        public HomeAdapter(int layoutResId, @Nullable List<JzjqBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(MyHoudle helper, JzjqBean item) {
            // Registering R.id.layout on every bind is what routes row taps to onItemChildClick
            // with the row's position.
            helper.addOnClickListener(R.id.layout);
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.desc, item.getDesc());
            helper.setText(R.id.time, item.getTime());
            if (!TextUtils.isEmpty(item.getPreview())) {
                // In this adapter setGone(id, true) makes the view visible, so a row with a
                // preview URL shows its image.
                helper.setGone(R.id.icon, true);
                // Disk caching with ALL keeps both the downloaded and resized image. cpic is shown
                // while loading and also when the load fails.
                Glide.with(mContext)
                        .load(item.getPreview())
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.cpic)
                        .error(R.drawable.cpic)
                        .into((ImageView) helper.convertView.findViewById(R.id.icon));


            } else {
                // Rows are recycled, so visibility must be set in both branches; otherwise a
                // reused row could keep the previous row's image.
                helper.setGone(R.id.icon, false);
            }


        }


        class MyHoudle extends BaseViewHolder {

            public MyHoudle(View view) {
                super(view);


            }
        }
    }
}
