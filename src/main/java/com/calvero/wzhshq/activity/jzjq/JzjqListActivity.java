/*
 * Builds a single-column list of tips by reading every row of the skill table from the database
 * returned by SQLdm. Each row is copied into a JzjqBean, the list is shuffled, and it is handed to
 * a draggable quick adapter. Each row binds title, description, time and an optional preview
 * image. Tapping a row's layout view opens JzjqDetailsActivity with that row's bean as the "bean"
 * extra. The bean is looked up by adapter position. Loading happens once, synchronously in
 * initView.
 */
package com.calvero.wzhshq.activity.jzjq;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvero.library.base.BaseActivity;
import com.calvero.wzhshq.R;
import com.calvero.wzhshq.bean.JzjqBean;
import com.calvero.wzhshq.utils.SQLdm;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JzjqListActivity extends BaseActivity {
    private RecyclerView mTestRecyclerview;
    private HomeAdapter homeAdapter;
    private RefreshLayout refreshLayout;
    private List<JzjqBean> list = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_jzjq_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("兼职技巧");
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setHeaderHeight(80);
        refreshLayout.setEnableAutoLoadMore(true);

        mTestRecyclerview = findViewById(R.id.fragment_home_list1);
        // A span count of 1 makes the grid behave as a vertical single-column list.
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        mTestRecyclerview.setLayoutManager(manager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());

        SQLiteDatabase database = new SQLdm().openDatabase(getApplicationContext());
        // The whole table is read on the UI thread. Columns are found by name, so the table needs
        // id, title, time, desc, preview and type columns for the getters below to succeed.
        Cursor myCur = database.rawQuery("select * from skill ", null);
        while (myCur.moveToNext()) {
            JzjqBean news = new JzjqBean();
            news.setId(myCur.getInt(myCur.getColumnIndex("id")));
            news.setTitle(myCur.getString(myCur.getColumnIndex("title")));
            news.setTime(myCur.getString(myCur.getColumnIndex("time")));
            news.setDesc(myCur.getString(myCur.getColumnIndex("desc")));
            news.setPreview(myCur.getString(myCur.getColumnIndex("preview")));
            news.setType(myCur.getString(myCur.getColumnIndex("type")));
            list.add(news);
        }
        myCur.close();
        // Shuffled before display, so the tips appear in a different order each time the screen
        // opens; adapter positions index this shuffled order.
        Collections.shuffle(list);
        setAdapter(list);
    }

    private void setAdapter(List<JzjqBean> list1) {
        homeAdapter = new HomeAdapter(R.layout.jzjq_items, list1);
        homeAdapter.openLoadAnimation();
        mTestRecyclerview.setAdapter(homeAdapter);

        // Returning false leaves long presses unconsumed, so they fall through to default
        // handling.
        homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });

        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, so the tapped row's bean is sent, and
                // JzjqDetailsActivity reads it back with getSerializableExtra.
                startActivity(new Intent(mContext, JzjqDetailsActivity.class).putExtra("bean", homeAdapter.getData().get(position)));
            }
        });
    }

    @Override
    protected void initData() {

    }

    private class HomeAdapter extends BaseItemDraggableAdapter<JzjqBean, HomeAdapter.MyHoudle> {

        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle houdle, JzjqBean item) {
            // Only clicks on R.id.layout reach the child click listener registered in setAdapter;
            // other views in the row do not.
            houdle.addOnClickListener(R.id.layout);
            houdle.setText(R.id.title, item.getTitle());
            houdle.setText(R.id.desc, item.getDesc());
            houdle.setText(R.id.time, item.getTime());
            // Both branches set visibility because holders are reused. setGone's second argument
            // means visible, so false hides the icon and true shows it.
            if (TextUtils.isEmpty(item.getPreview())) {
                houdle.setGone(R.id.icon, false);
            } else {
                houdle.setGone(R.id.icon, true);
                // Loading into the same ImageView lets Glide replace a request left over from the
                // row this holder showed before.
                Glide.with(mContext).load(item.getPreview()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).placeholder(R.drawable.cpic).error(R.drawable.cpic).into((ImageView) houdle.convertView.findViewById(R.id.icon));
            }
        }

        class MyHoudle extends BaseViewHolder {

            public MyHoudle(View view) {
                super(view);
            }
        }
    }
}
