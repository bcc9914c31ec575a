/*
 * Takes the feedback screen through an empty submit, the live character counter and a delayed
 * successful submit, using Robolectric's main looper to step time by exact amounts.
 */
package com.calvero.wzhshq.activity.me;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

/** Feedback. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void countsAsTypedRefusesEmptyThenSendsAndCloses() {
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText edit = a.findViewById(R.id.activity_feedback_edit);
        TextView number = a.findViewById(R.id.activity_feedback_number);
        View submit = a.findViewById(R.id.activity_feedback_sumbit);
        submit.performClick();
        // Idling the full 2000 ms after the refused submit shows the screen does not close even
        // after the delay a successful submit uses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("请输入您的意见或者建议！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        edit.append("很好");
        edit.append("用");
        // Two appends of two and one characters give 3, so the counter follows every change, not
        // just the final text.
        assertEquals("3/100", number.getText().toString());
        // new char[100] is 100 NUL characters, each replaced by 'a', which gives exactly the
        // limit; reaching 100 also shows the limit toast.
        edit.setText(new String(new char[100]).replace('\0', 'a'));
        assertEquals("100/100", number.getText().toString());
        assertEquals("已达到最大输入字符！", ShadowToast.getTextOfLatestToast());
        edit.setText("很好用");
        assertEquals("3/100", number.getText().toString());
        submit.performClick();
        // A valid submit closes after 2000 ms: at 1999 ms the screen is still open, and one more
        // millisecond brings the success toast and finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
