/*
 * Tests MainActivity's bottom bar, which must show exactly one tab fragment at a time, keep one
 * fragment per tab across a recreate, and exit only on two back presses within about two seconds,
 * finishing other open activities too.
 */
package com.calvero.wzhshq;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calvero.wzhshq.activity.me.AboutUsActivity;
import com.calvero.wzhshq.fragment.FragmentDiscover;
import com.calvero.wzhshq.fragment.FragmentHome;
import com.calvero.wzhshq.fragment.FragmentMe;
import com.calvero.wzhshq.fragment.FragmentSkill;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The bottom bar's tabs and the double back press. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsShowOneFragmentAtATime() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = main.findViewById(R.id.bottom_navigation);
        Class<?>[] tabs = {FragmentHome.class, FragmentDiscover.class, FragmentSkill.class, FragmentMe.class};
        // The sequence revisits tabs 0 and 2, so reselecting a tab must show it again and hide the
        // one before.
        for (int selected : new int[]{0, 1, 2, 3, 0, 2}) {
            bar.getChildAt(selected).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < tabs.length; i++) {
                Fragment shown = null;
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (tabs[i].isInstance(f)) {
                        // If several fragments of one class exist, the last one found decides
                        // whether that tab counts as shown.
                        shown = f.isVisible() ? f : null;
                    }
                }
                assertEquals(tabs[i].getSimpleName() + " at tab " + selected, i == selected, shown != null);
            }
        }
    }

    @Test
    public void recreatedActivityKeepsOneFragmentPerTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) controller.get().findViewById(R.id.bottom_navigation)).getChildAt(3).performClick();
        // Recreating after selecting the me tab must restore the saved fragments without adding
        // fresh duplicates, leaving one of each and a single visible fragment.
        MainActivity main = controller.recreate().get();
        int home = 0, me = 0, visible = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            home += f instanceof FragmentHome ? 1 : 0;
            me += f instanceof FragmentMe ? 1 : 0;
            visible += f.isVisible() ? 1 : 0;
        }
        assertEquals(1, home);
        assertEquals(1, me);
        assertEquals(1, visible);
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishesAll() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // The second press also finishes an unrelated activity started earlier, not only
        // MainActivity.
        assertTrue(about.isFinishing());
    }

    @Test
    public void slowerBackPressesDoNotFinish() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // Sleeps 2100 ms of real time, just past the two-second window, so the second press shows
        // the toast again instead of finishing: two toasts in all.
        Thread.sleep(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
