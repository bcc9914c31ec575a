/*
 * Checks the forced-update screen. With a result extra holding an updateUrl, its go button starts
 * an ACTION_VIEW intent for that address and the screen stays open. With no extra, unparseable
 * text or JSON lacking updateUrl, the button starts nothing.
 */
package com.calvero.wzhshq.activity.web;

import android.content.Intent;
import android.widget.TextView;

import com.calvero.wzhshq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The forced update screen opens the config's download address, and nothing without one. */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateActivityTest {

    @Test
    public void buttonOpensUpdateUrl() {
        Intent start = new Intent().putExtra("result", "{\"isUpdate\":\"1\",\"updateUrl\":\"http://dl.example/app.apk\"}");
        ForceUpdateActivity update = Robolectric.buildActivity(ForceUpdateActivity.class, start).setup().get();
        assertEquals("发现新版本，请更新后使用", ((TextView) update.findViewById(R.id.force_update_message)).getText().toString());
        update.findViewById(R.id.force_update_go).performClick();
        Intent view = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://dl.example/app.apk", view.getDataString());
        // Sending the user to the download leaves this screen open rather than finishing it.
        assertFalse(update.isFinishing());
    }

    @Test
    public void noAddressOpensNothing() {
        // A null passed to putExtra still gives null from getStringExtra, so the first case acts
        // as a missing extra. The case value is the assertion message, so a failure names which
        // input started something.
        for (String result : new String[]{null, "not json", "{\"isUpdate\":\"1\"}"}) {
            Intent start = new Intent().putExtra("result", result);
            ForceUpdateActivity update = Robolectric.buildActivity(ForceUpdateActivity.class, start).setup().get();
            update.findViewById(R.id.force_update_go).performClick();
            assertNull(result, shadowOf(update).getNextStartedActivity());
        }
    }
}
