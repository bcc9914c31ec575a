/*
 * Checks that TestActivity, once created, started and resumed, contains each of six views by id.
 */
package com.calvero.wzhshq.activity;

import com.calvero.wzhshq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/** The test screen opens the me layout with every view it binds. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void opensMeLayout() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        for (int id : new int[]{R.id.top, R.id.zhenti_layout, R.id.verson, R.id.bottom, R.id.icon1, R.id.icon2}) {
            // findViewById returns null for an id missing from the inflated layout, so each
            // assertion proves that view is present.
            assertNotNull(test.findViewById(id));
        }
    }
}
