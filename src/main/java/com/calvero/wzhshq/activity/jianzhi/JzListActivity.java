/*
 * Lists the part-time jobs of one category. The "title" extra is both the screen title and the
 * value matched against the type column of the jz table, read from the database that SQLdm opens.
 * initView maps each matching row to a JzBean, shuffles the list and hands it to HomeAdapter. Each
 * row shows a category icon, title, head count, type and salary. Tapping a row's layout child
 * opens JZDetailsActivity with that row's bean. A pull-to-refresh header is configured, but no
 * refresh listener is attached here.
 */
package com.calvero.wzhshq.activity.jianzhi;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvero.library.base.BaseActivity;
import com.calvero.wzhshq.R;
import com.calvero.wzhshq.bean.JzBean;
import com.calvero.wzhshq.utils.SQLdm;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JzListActivity extends BaseActivity {

    private RecyclerView mTestRecyclerview;
    private HomeAdapter homeAdapter;
    private RefreshLayout refreshLayout;
    private String title;
    /**
     * Filled once in initView and passed to the adapter, so it is the list the adapter displays
     * and indexes.
     */
    private List<JzBean> list = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_jz_list;
    }

    @Override
    protected void initView() {
        super.initView();

        // One value serves two purposes: it is the visible title and the SQL filter, so it must
        // equal a stored type string such as 学生兼职.
        title = getIntent().getStringExtra("title");
        setTitle(title);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setHeaderHeight(80.0f);
        refreshLayout.setEnableAutoLoadMore(true);

        mTestRecyclerview = findViewById(R.id.fragment_home_list1);
        // Span count 1 gives a single-column list.
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        mTestRecyclerview.setLayoutManager(manager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());

        SQLiteDatabase mdb = new SQLdm().openDatabase(getApplicationContext());
        // Exact match bound as a parameter; a category with no rows leaves the list empty and the
        // RecyclerView blank.
        Cursor cursor = mdb.rawQuery("select * from jz where type = ? ", new String[]{title});
        while (cursor.moveToNext()) {
            JzBean bean = new JzBean();
            // Columns are looked up by name, so the jz table must contain each of these column
            // names.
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
        // 打乱数据
        Collections.shuffle(list);//将list里面的数据随机排列

        setAdapter(list);
    }

    private void setAdapter(List<JzBean> list) {
        homeAdapter = new HomeAdapter(R.layout.jz_items, list);
        homeAdapter.openLoadAnimation();
        mTestRecyclerview.setAdapter(homeAdapter);

        // Returning false means a long press on a child view is not consumed.
        homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        // position indexes the adapter's data, which is the shuffled list in display order, so the
        // tapped row's bean is the one sent.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(mContext, JZDetailsActivity.class)
                        .putExtra("JZbean", homeAdapter.getData().get(position)));
            }
        });
    }

    private class HomeAdapter extends BaseItemDraggableAdapter<JzBean, HomeAdapter.MyHoudle> {


        /**
         * Raw List type; the caller passes a List of JzBean items.
         */
        public HomeAdapter(@LayoutRes int layoutResId, List data) {
            super(layoutResId, data);
        }

        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }

        @Override
        protected void convert(MyHoudle houdle, JzBean homeBean) {
            // Registers the row's layout as a clickable child; without this the item-child click
            // listener above would never fire for it.
            houdle.addOnClickListener(R.id.layout);
            houdle.setText(R.id.title, homeBean.getTitle());
            // Head count is shown with a prefix and unit, for example need "3" is shown as 人数：3人.
            houdle.setText(R.id.need,"人数："+homeBean.getNeed()+"人");
            houdle.setText(R.id.type, homeBean.getType());
            houdle.setText(R.id.money, homeBean.getSalary());

            // Same exact-match category-to-icon mapping as JZDetailsActivity; an unknown type sets
            // no background here.
            if ("学生兼职".equals(homeBean.getType())) {
                houdle.setBackgroundRes(R.id.icon, R.drawable.xuesheng);
            } else if ("促销导购".equals(homeBean.getType())) {
                houdle.setBackgroundRes(R.id.icon, R.drawable.cuxiao);
            } else if ("传单派发".equals(homeBean.getType())) {
                houdle.setBackgroundRes(R.id.icon, R.drawable.chuandan);
            } else if ("服务员".equals(homeBean.getType())) {
                houdle.setBackgroundRes(R.id.icon, R.drawable.fuwu);
            } else if ("司机兼职".equals(homeBean.getType())) {
                houdle.setBackgroundRes(R.id.icon, R.drawable.siji);
            } else if ("其他".equals(homeBean.getType())) {
                houdle.setBackgroundRes(R.id.icon, R.drawable.qita);
            }
        }
    }
}
