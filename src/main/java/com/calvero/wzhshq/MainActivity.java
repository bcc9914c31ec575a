/*
 * Hosts four tab fragments in one container and switches among them from a bottom navigation bar.
 * `initView` builds the fragment list once, reusing any instances the fragment manager restored,
 * and then shows the first tab. The bar listener passes the tapped position straight to
 * `selectFragment`, so the bar's item order must match the list order (home, discover, skill, me).
 * Back presses never reach the default handler; they go through the two-press exit check, which
 * shares `mFirstTime` between presses.
 */
package com.calvero.wzhshq;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.calvero.library.base.BaseActivity;
import com.calvero.library.manager.AppManager;
import com.calvero.library.utils.FragmentUtils;
import com.calvero.library.utils.bottomBarLayout.BottomBarItem;
import com.calvero.library.utils.bottomBarLayout.BottomBarLayout;
import com.calvero.wzhshq.fragment.FragmentDiscover;
import com.calvero.wzhshq.fragment.FragmentHome;
import com.calvero.wzhshq.fragment.FragmentMe;
import com.calvero.wzhshq.fragment.FragmentSkill;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private BottomBarLayout mBottomBarLayout;
    private List<Fragment> mFragments;
    /**
     * Time of the last back press that only showed the toast. Because it starts at 0, the first
     * press is always far more than 2000 ms after it, so the first press can never exit.
     */
    private long mFirstTime = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        mBottomBarLayout = findViewById(R.id.bottom_navigation);

        initListener();

        // Guards against rebuilding the list if `initView` runs again on the same instance; the
        // list is built only while the field is still null.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            mFragments.add(FragmentHome.newInstance(""));
            mFragments.add(FragmentDiscover.newInstance(""));
            mFragments.add(FragmentSkill.newInstance(""));
            mFragments.add(FragmentMe.newInstance(""));
            // After a rotation or process restore the manager already holds the earlier fragments;
            // those are kept in their slots so that no second copy is added over them.
            for (Fragment restored : mFragmentManager.getFragments()) {
                for (int i = 0; i < mFragments.size(); i++) {
                    if (mFragments.get(i).getClass() == restored.getClass()) {
                        mFragments.set(i, restored);
                    }
                }
            }
        }
        selectFragment(0);
    }

    /**
     * Walks every slot so that exactly one fragment is visible. The chosen one is added to the
     * container on its first selection and only shown after that; every other slot is hidden. For
     * example, tapping position 2 while 0 is visible hides 0, 1 and 3, then adds 2 if it was never
     * added.
     */
    private void selectFragment(final int selected) {

        for (int i = 0; i < mFragments.size(); i++) {
            if (selected == i) {
                if (!mFragments.get(i).isAdded()) {
                    FragmentUtils.add(mFragmentManager, mFragments.get(i), R.id.fragment_container);
                } else {
                    FragmentUtils.show(mFragments.get(i));
                }
            } else {
                FragmentUtils.hide(mFragments.get(i));
            }
        }
    }

    private void initListener() {
        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                Log.i("MainActivity", "position: " + currentPosition);
                selectFragment(currentPosition);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Not calling super keeps the first press from finishing the activity.
        quitOnDoubleClick();
    }

    @Override
    protected void initData() {

    }

    /**
     * 双击退出
     */
    public void quitOnDoubleClick() {
        // Example: a press at time t with `mFirstTime` 0 shows the toast and stores t. A press at
        // t+1500 is within 2000 ms and closes every activity. A press at t+2500 instead shows the
        // toast again and moves the mark. A gap of exactly 2000 ms exits, because the test is
        // strictly greater.
        long secondTime = System.currentTimeMillis();
        if (secondTime - mFirstTime > 2000) { // 如果两次按键时间间隔大于2秒，则不退出
            showToastC("再按一次退出程序");
            mFirstTime = secondTime;// 更新firstTime
        } else { // 两次按键小于2秒时，退出应用
            AppManager.getInstance().finishAllActivity();
        }

    }
}
