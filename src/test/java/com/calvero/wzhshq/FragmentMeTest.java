/*
 * Tests the fourth bottom-bar tab of MainActivity: the header and the login and logout buttons
 * follow the session, each entry redirects to login until the Hawk login flag is set, and rating,
 * cache clearing, update check and about behave. It reuses the static register, logIn and click
 * helpers of LoginRegisterTest, which run their own RegisterActivity and LoginActivity while this
 * tab's activity stays alive.
 */
package com.calvero.wzhshq;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvero.wzhshq.activity.login.LoginActivity;
import com.calvero.wzhshq.activity.me.AboutUsActivity;
import com.calvero.wzhshq.activity.me.FeedBackActivity;
import com.calvero.wzhshq.activity.me.MyJobActivity;
import com.calvero.wzhshq.activity.setting.SettingActivity;
import com.calvero.wzhshq.activity.zhaoren.ZhaorenActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The me tab (FragmentMe) in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMeTest {

    /**
     * Child 3 of the bottom bar is the me tab; idling runs the fragment transaction its click
     * posted.
     */
    private static Activity meTab() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) a.findViewById(R.id.bottom_navigation)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String opened(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * isShown is true only when the view and all its ancestors are visible, so exactly one of the
     * login and goOut buttons shows, matching loggedIn.
     */
    private static void assertHeader(Activity a, String name, boolean loggedIn) {
        assertEquals(name, ((TextView) a.findViewById(R.id.activity_me_name)).getText().toString());
        assertEquals(!loggedIn, a.findViewById(R.id.login).isShown());
        assertEquals(loggedIn, a.findViewById(R.id.goOut).isShown());
    }

    @Test
    public void headerFollowsLogInAndLogOut() {
        Activity a = meTab();
        assertHeader(a, "加入我们，日进斗金~", false);
        assertEquals(LoginActivity.class.getName(), opened(a, R.id.login));
        // Registering and logging in happen in other activities, yet the header changes with no
        // further action on this one.
        LoginRegisterTest.register("13812345678", "小明", "123456");
        LoginRegisterTest.logIn("123456");
        assertHeader(a, "小明", true);
        a.findViewById(R.id.goOut).performClick();
        // Logging out removes the Hawk login flag at once, with no looper idling.
        assertNull(Hawk.get("xyjz_already_login"));
        assertHeader(a, "加入我们，日进斗金~", false);
    }

    @Test
    public void entriesNeedLogin() {
        Activity a = meTab();
        int[] ids = {R.id.home_setting, R.id.activity_me_headimg, R.id.activity_me_layout,
                R.id.fabu_submit, R.id.jianli_submit, R.id.feekback};
        Class<?>[] screens = {SettingActivity.class, SettingActivity.class, SettingActivity.class,
                ZhaorenActivity.class, MyJobActivity.class, FeedBackActivity.class};
        for (int id : ids) {
            // Without the login flag every entry opens LoginActivity.
            assertEquals(LoginActivity.class.getName(), opened(a, id));
        }
        Hawk.put("xyjz_already_login", "1");
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), opened(a, ids[i]));
        }
    }

    @Test
    public void rateClearCacheUpdateAndAbout() {
        Activity a = meTab();
        a.findViewById(R.id.guli).performClick();
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Rating opens a market details URI for the app's package id.
        assertEquals("market://details?id=com.calvero.wzhshq", market.getDataString());
        LoginRegisterTest.click(a, R.id.qingli);
        // click also returns the latest toast, ignored here; clearing the cache resets the shown
        // size to 0.00M.
        assertEquals("0.00M", ((TextView) a.findViewById(R.id.lajinumber)).getText().toString());
        assertEquals("已是最新版本", LoginRegisterTest.click(a, R.id.gengxin));
        assertEquals(AboutUsActivity.class.getName(), opened(a, R.id.about));
    }
}
