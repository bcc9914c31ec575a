/*
 * Checks that submitting the job-post form reports the first empty field of its eight in screen
 * order. Once all are filled, the success toast and closing come only after 2000 ms of looper
 * time.
 */
package com.calvero.wzhshq.activity.zhaoren;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.calvero.wzhshq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting a job. */
@RunWith(RobolectricTestRunner.class)
public class ZhaorenActivityTest {

    @Test
    public void checksEightFieldsInOrderThenPublishesAndCloses() {
        ZhaorenActivity a = Robolectric.buildActivity(ZhaorenActivity.class).setup().get();
        int[] ids = {R.id.title, R.id.money, R.id.need, R.id.time, R.id.address, R.id.people, R.id.phone, R.id.desc};
        String[] messages = {"请填写标题！", "请填写工资！", "请填写人数！", "请填写工作时间！",
                "请填写地址！", "请填写联系人！", "请填写联系方式！", "请填写描述！"};
        View submit = a.findViewById(R.id.submit);
        for (int i = 0; i < ids.length; i++) {
            submit.performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            ((EditText) a.findViewById(ids[i])).setText("x" + i);
        }
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertFalse(a.isFinishing());
        // Up to 1999 ms after the valid submit no new toast has appeared; the latest is still the
        // last refusal.
        assertEquals("请填写描述！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
