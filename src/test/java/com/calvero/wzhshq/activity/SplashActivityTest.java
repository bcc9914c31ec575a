/*
 * Drives SplashActivity under Robolectric through its privacy-consent dialog, its permission
 * request and the routing that follows a fetched config. The first two tests build the activity,
 * use the dialog's links and buttons and read the consent flag back through LattePreference. The
 * route test stores that flag first so no dialog appears. For each case it serves a JSON body from
 * a local ConfigServer, or points the wzhshq.apiUrl system property at a closed port. It then
 * answers the permission request through launch and checks which activity is started next. The
 * finally block clears the property, stops the server and deletes the temp file even when an
 * assertion fails.
 */
package com.calvero.wzhshq.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.calvero.library.activity.web.AgentWebActivity;
import com.calvero.library.activity.web.H5Activity;
import com.calvero.library.storge.LattePreference;
import com.calvero.wzhshq.MainActivity;
import com.calvero.wzhshq.R;
import com.calvero.wzhshq.activity.web.ForceUpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import configserver.ConfigServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Privacy consent, permission request and the config routes. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void consentLinksAgreeAndLaterLaunch() {
        // setup() runs create, start and resume, so the consent dialog is already showing here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No permission is requested before the user agrees.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        TextView content = dialog.findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two links are expected: the first opens the user agreement and the second the
        // privacy policy, each in AgentWebActivity with url and title extras.
        assertEquals(2, links.length);
        String[][] pages = {{"file:///android_asset/user_agreement.html", "用户协议"},
                {"file:///android_asset/privacy_policy.html", "隐私协议"}};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click.
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(AgentWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i][0], page.getStringExtra("url"));
            assertEquals(pages[i][1], page.getStringExtra("title"));
        }
        // Agreeing stores "1" under ShowPolicy_xyjz, closes the dialog and requests four
        // permissions at once.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertEquals("1", LattePreference.getCustomAppProfile("ShowPolicy_xyjz"));
        assertFalse(dialog.isShowing());
        assertEquals(4, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);

        // With the flag stored, the latest dialog is still the old one, so no new dialog was
        // shown, and permissions are requested straight away.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertNotNull(shadowOf(later).getLastRequestedPermission());
    }

    @Test
    public void declineClosesAndStoresNothing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancle).performClick();
        assertTrue(splash.isFinishing());
        // The key was never written, and it reads back as an empty string.
        assertEquals("", LattePreference.getCustomAppProfile("ShowPolicy_xyjz"));
        assertNull(shadowOf(splash).getLastRequestedPermission());
    }

    @Test
    public void configRoutes() throws Exception {
        // Consent is stored in advance so every launch goes straight to the permission request.
        LattePreference.addCustomAppProfile("ShowPolicy_xyjz", "1");
        Path json = Files.createTempFile("config", ".json");
        ConfigServer server = new ConfigServer(json, 0);
        int closedPort;
        // A socket bound to port 0 gets a free port from the system and is closed at once, so
        // requests to that port cannot connect; the null case uses it as an unreachable config.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String wap = "{\"isWap\":\"1\",\"wapUrl\":\"http://h5.example/\",\"isUpdate\":\"1\"}";
        String update = "{\"isUpdate\":\"1\",\"updateUrl\":\"http://dl.example/app.apk\"}";
        // Routes expected: isWap "1" with a wapUrl goes to H5Activity even though isUpdate is "1";
        // isUpdate "1" with an updateUrl goes to ForceUpdateActivity; isWap without a wapUrl and
        // isUpdate "0", an empty body and no server all fall back to MainActivity.
        Object[][] cases = {{wap, H5Activity.class}, {update, ForceUpdateActivity.class},
                {"{\"isWap\":\"1\",\"isUpdate\":\"0\"}", MainActivity.class}, {"", MainActivity.class},
                {null, MainActivity.class}};
        try {
            for (int i = 0; i < cases.length; i++) {
                String body = (String) cases[i][0];
                if (body != null) {
                    Files.write(json, body.getBytes(StandardCharsets.UTF_8));
                }
                System.setProperty("wzhshq.apiUrl", body != null ? server.url() : "http://127.0.0.1:" + closedPort + "/appconfig");
                // Even cases grant every permission and odd cases deny them, so routes 0, 2 and 4
                // follow a grant and 1 and 3 a denial; each route must not depend on the answer.
                Intent next = launch(i % 2 == 0);
                assertEquals(body, ((Class<?>) cases[i][1]).getName(), next.getComponent().getClassName());
                // == is deliberate: body is the very String object taken from cases, so identity
                // picks the case.
                if (body == wap) {
                    assertEquals("http://h5.example/", next.getStringExtra("url"));
                } else if (body == update) {
                    // The forced-update screen receives the whole config JSON as the "result"
                    // extra.
                    assertEquals(update, next.getStringExtra("result"));
                }
            }
        } finally {
            System.clearProperty("wzhshq.apiUrl");
            server.stop();
            Files.delete(json);
        }
    }

    /**
     * Builds a fresh splash, answers its permission request with all granted or all denied, and
     * waits for the next started activity, which it returns. The wait lasts at most 200 passes of
     * 50 ms, about 10 seconds.
     */
    private static Intent launch(boolean grant) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Clears any start queued before the answer, so the intent returned is the route chosen
        // after it.
        shadowOf(splash).getNextStartedActivity();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Sleeping in real time and then idling the main looper lets work that finishes elsewhere
        // and posts back to the main thread run; the loop stops early once a start is queued.
        for (int i = 0; i < 200 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The splash is expected to finish itself once it has routed.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }
}
