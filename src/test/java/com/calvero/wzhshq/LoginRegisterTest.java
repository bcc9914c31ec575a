/*
 * Tests RegisterActivity and LoginActivity against the user table of the SQLdm database and the
 * Hawk session keys, plus CommonUtils.isMobile. The static helpers type, click, register and logIn
 * are shared with FragmentMeTest; click advances the main looper 2000 ms so delayed toasts and
 * finish calls land before the latest toast is read. register asserts success, leaving one user
 * row behind, and logIn types only a password, so it depends on the login screen filling the phone
 * field itself.
 */
package com.calvero.wzhshq;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.widget.EditText;

import com.calvero.library.utils.CommonUtils;
import com.calvero.wzhshq.activity.login.LoginActivity;
import com.calvero.wzhshq.activity.login.RegisterActivity;
import com.calvero.wzhshq.bean.MessageEvent;
import com.calvero.wzhshq.utils.SQLdm;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** RegisterActivity, then LoginActivity prefilled with the new phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    /**
     * Records each MessageEvent as "fragment,activity;", so a single event with flags 1 and 0
     * gives "1,0;".
     */
    public static class Events {
        final StringBuilder got = new StringBuilder();

        @Subscribe
        public void on(MessageEvent e) {
            got.append(e.getFragmentFlag()).append(',').append(e.getActivityFlag()).append(';');
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the latest toast of the whole run, which is an earlier one if this click showed
     * none.
     */
    static String click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return ShadowToast.getTextOfLatestToast();
    }

    static Activity register(String phone, String name, String pw) {
        Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.phone, phone);
        type(a, R.id.name, name);
        type(a, R.id.password, pw);
        // The same password goes into both fields, so the mismatch check passes.
        type(a, R.id.twopassword, pw);
        assertEquals("注册成功", click(a, R.id.register_go));
        return a;
    }

    static Activity logIn(String pw) {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.password, pw);
        click(a, R.id.login_go);
        return a;
    }

    private static long users() {
        return DatabaseUtils.queryNumEntries(new SQLdm().openDatabase(RuntimeEnvironment.getApplication()), "user");
    }

    @Test
    public void registerThenLogInStoresSessionPostsEventAndCloses() {
        assertTrue(register("13812345678", "小明", "123456").isFinishing());
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // Unregistering in finally keeps the subscriber off the shared default EventBus even
            // when the assertion fails.
            assertTrue(logIn("123456").isFinishing());
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals("1", Hawk.get("xyjz_already_login"));
        assertEquals("13812345678", Hawk.get("xyjz_phone"));
        assertEquals("小明", Hawk.get("xyjz_name"));
        // The new user is the first row of an empty table, hence id "1".
        assertEquals("1", Hawk.get("xyjz_userId"));
        // Logging in posts exactly one event, with fragment flag 1 and activity flag 0.
        assertEquals("1,0;", events.got.toString());
    }

    @Test
    public void logInMessagesInOrder() {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Checks run in this order: empty phone, malformed phone (ten digits here), empty
        // password, unknown phone, wrong password.
        assertEquals("请输入手机号", click(a, R.id.login_go));
        type(a, R.id.phone, "1381234567");
        assertEquals("请输入正确手机号", click(a, R.id.login_go));
        type(a, R.id.phone, "13812345678");
        assertEquals("请输入密码", click(a, R.id.login_go));
        type(a, R.id.password, "123456");
        assertEquals("该手机号未注册", click(a, R.id.login_go));
        // Registering elsewhere with another password makes the phone known, so the open login
        // screen now reports a wrong password.
        register("13812345678", "小明", "654321");
        assertEquals("密码错误", click(a, R.id.login_go));
        assertFalse(a.isFinishing());
        assertNull(Hawk.get("xyjz_already_login"));
    }

    @Test
    public void registerMessagesInOrderAndKnownPhoneRefused() {
        Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A String is the toast expected from clicking register with the fields as they stand; an
        // Integer is a view id followed by the text to type into it.
        Object[] steps = {"请输入手机号", R.id.phone, "12812345678", "请输入正确手机号", R.id.phone, "13812345678",
                "请输入用户名", R.id.name, "小明", "请输入密码", R.id.password, "12345", "密码长度大于6位",
                R.id.password, "123456", "请再次输入密码", R.id.twopassword, "12345", "密码长度大于6位",
                R.id.twopassword, "123457", "两次输入的密码不一致"};
        for (int i = 0; i < steps.length; i++) {
            if (steps[i] instanceof Integer) {
                // ++i consumes the text after the id so the loop skips it.
                type(a, (Integer) steps[i], (String) steps[++i]);
            } else {
                assertEquals(steps[i], click(a, R.id.register_go));
            }
        }
        // Every step was refused, so no user was stored.
        assertEquals(0, users());
        register("13812345678", "小明", "123456");
        type(a, R.id.twopassword, "123456");
        // With valid fields, a phone already registered from another activity is refused and the
        // count stays at one.
        assertEquals("该手机号已注册", click(a, R.id.register_go));
        assertEquals(1, users());
    }

    @Test
    public void eyeIconTogglesPasswordVisibility() {
        EditText pw = Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.password);
        pw.setText("123456");
        // Laying the field out 600 px wide puts x 598 just inside its right edge.
        pw.layout(0, 0, 600, 100);
        assertTrue(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each ACTION_UP there flips between PasswordTransformationMethod and
        // HideReturnsTransformationMethod.
        pw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 598, 50, 0));
        assertTrue(pw.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        pw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 598, 50, 0));
        assertTrue(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void loginLinksOpenRegisterAgreementAndPolicy() {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.yonghu).performClick();
        // Both links pass an asset page to the started activity in its "url" extra.
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        a.findViewById(R.id.yinsi).performClick();
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void isMobileAcceptsOnlyMainlandNumbers() {
        for (String p : "13812345678 19912345678".split(" ")) {
            assertTrue(p, CommonUtils.isMobile(p));
        }
        // Rejected: an 128 prefix, ten and twelve digits, and a letter in place of a digit.
        for (String p : "12812345678 1381234567 138123456789 1381234567a".split(" ")) {
            assertFalse(p, CommonUtils.isMobile(p));
        }
    }
}
