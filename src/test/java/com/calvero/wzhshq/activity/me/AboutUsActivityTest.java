/*
 * Checks the about screen's version label and that each of its two rows starts AgentWebActivity.
 * Each web activity is built from that same intent and must show the page title and load the page
 * url into its WebView. A separate test checks that H5Activity loads its url extra.
 */
package com.calvero.wzhshq.activity.me;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvero.library.activity.web.AgentWebActivity;
import com.calvero.library.activity.web.H5Activity;
import com.calvero.wzhshq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The about screen's version and its two pages, and the web screens loading their url. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void versionAndPagesOpenWithTitles() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本号：V 1.0", ((TextView) about.findViewById(R.id.activity_merchant_with_version)).getText().toString());
        int[] rows = {R.id.merchant_with_R1, R.id.merchant_with_R2};
        String[][] pages = {{"file:///android_asset/user_agreement.html", "用户协议"},
                {"file:///android_asset/privacy_policy.html", "隐私协议"}};
        for (int i = 0; i < 2; i++) {
            about.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(about).getNextStartedActivity();
            assertEquals(AgentWebActivity.class.getName(), intent.getComponent().getClassName());
            // Building the web screen from the captured intent checks the extras as the receiving
            // activity reads them, not just what the intent holds.
            AgentWebActivity web = Robolectric.buildActivity(AgentWebActivity.class, intent).setup().get();
            assertEquals(pages[i][1], web.getTitle().toString());
            WebView view = web.findViewById(R.id.lib_web_view);
            // getLastLoadedUrl is Robolectric's record of the last loadUrl call on the WebView, so
            // this proves which page was requested.
            assertEquals(pages[i][0], shadowOf(view).getLastLoadedUrl());
        }
    }

    @Test
    public void h5ScreenLoadsItsUrl() {
        Intent intent = new Intent().putExtra("url", "http://h5.example/");
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        assertEquals("http://h5.example/", shadowOf((WebView) h5.findViewById(R.id.lib_web_view)).getLastLoadedUrl());
    }
}
