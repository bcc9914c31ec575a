/*
 * Robolectric tests that drive MainActivity and the job, tip and talent screens, checking that
 * lists match rows of the database opened through SQLdm and that tapping a row starts the matching
 * details activity carrying the right serialized bean. The helpers chain together: start builds
 * and resumes an activity and runs posted work, row fetches a bound RecyclerView item, opened
 * clicks a view and checks which activity was started, and rows compares a whole list with a
 * query. Timed behaviour is checked by advancing the paused main looper with idle, so delayed
 * toasts, redirects, banner flips and finish calls happen only when a test moves the clock.
 */
package com.calvero.wzhshq;

import android.app.*;
import android.content.Intent;
import android.database.Cursor;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvero.library.utils.dialog.CommonDialog;
import com.calvero.wzhshq.activity.jianli.JianLiDetailsActivity;
import com.calvero.wzhshq.activity.jianzhi.*;
import com.calvero.wzhshq.activity.jzjq.*;
import com.calvero.wzhshq.activity.login.LoginActivity;
import com.calvero.wzhshq.activity.zhaoren.ZhaorenActivity;
import com.calvero.wzhshq.bean.*;
import com.calvero.wzhshq.utils.SQLdm;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home tab, jobs of one type, job details, tips, talent list and résumé details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class BrowseJobsTipsTalentTest {
    /**
     * The six job type labels, in the order of the home shortcuts one to six and of the icons
     * array in typeListShowsOnlyItsTypeWithItsIcon; each is used both as the "title" extra and as
     * the jz.type value.
     */
    private static final String[] TYPES = {"学生兼职", "促销导购", "传单派发", "服务员", "司机兼职", "其他"};

    /**
     * Moves the main looper's clock forward by ms and runs every task due by then; idle(0) runs
     * only tasks already due, such as work posted during setup.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition gives null for positions not laid out, so this works only
     * for bound rows; the class's tall w400dp-h3000dp qualifier keeps whole lists on screen.
     */
    private static View row(View root, int list, int i) {
        return ((RecyclerView) root.findViewById(list)).findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * getNextStartedActivity pops the oldest unread started intent, so an intent left unread by an
     * earlier step would be returned here; if the click started nothing the result is null and the
     * assertion throws.
     */
    private static Intent opened(Activity a, View v, Class<?> cls) {
        v.performClick();
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), in.getComponent().getClassName());
        return in;
    }

    /**
     * setup runs create, start, postCreate, resume and visible; the idle afterwards runs tasks
     * those callbacks posted.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent in) {
        T a = Robolectric.buildActivity(cls, in).setup().get();
        idle(0);
        return a;
    }

    /**
     * Clicks the i-th bottom bar child and returns the view of the last fragment in the manager's
     * list, which is the tab just shown only if it was the most recently added fragment.
     */
    private static View tab(MainActivity m, int i) {
        ((ViewGroup) m.findViewById(R.id.bottom_navigation)).getChildAt(i).performClick();
        idle(0);
        List<Fragment> fs = m.getSupportFragmentManager().getFragments();
        return fs.get(fs.size() - 1).getView();
    }

    /**
     * Loads title to preview from skill, or name to sex from people; rows sharing a key collapse
     * into one entry, so n counts distinct keys.
     */
    private static List<View> rows(View root, boolean tips) {
        Map<String, String> db = new HashMap<>();
        Cursor c = new SQLdm().openDatabase(RuntimeEnvironment.getApplication())
                .rawQuery(tips ? "select title, preview from skill" : "select name, sex from people", null);
        while (c.moveToNext()) db.put(c.getString(0), c.getString(1));
        int n = db.size();
        assertEquals(n, ((RecyclerView) root.findViewById(R.id.fragment_home_list1)).getAdapter().getItemCount());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            View row = row(root, R.id.fragment_home_list1, i);
            // Removing the entry matches each database row once: a title shown twice, or not in
            // the table, yields null and the following check throws.
            String v = db.remove(text(row, R.id.title));
            // A tip's icon is hidden exactly when its preview is empty; a person with sex "0" gets
            // drawable nv, any other value nan.
            if (tips) assertEquals(v.isEmpty() ? View.GONE : View.VISIBLE, row.findViewById(R.id.icon).getVisibility());
            else assertEquals(v.equals("0") ? R.drawable.nv : R.drawable.nan, shadowOf(row.findViewById(R.id.sex).getBackground()).getCreatedFromResId());
            rows.add(row);
        }
        return rows;
    }

    @Test
    public void homeListsTenJobsAndARowOpensItsOwn() {
        MainActivity main = start(MainActivity.class, null);
        // Only the first and last of the ten rows are opened, each checked against its own title.
        assertEquals(10, ((RecyclerView) main.findViewById(R.id.list)).getAdapter().getItemCount());
        for (int i : new int[]{0, 9}) {
            View row = row(main.findViewById(R.id.list), R.id.list, i);
            JzBean job = (JzBean) opened(main, row.findViewById(R.id.layout), JZDetailsActivity.class).getSerializableExtra("JZbean");
            assertEquals(text(row, R.id.title), job.getTitle());
        }
    }

    @Test
    public void bannerOfFiveTipsOpensTheTipShown() {
        // Appending '#' and the id makes every preview distinct, e.g. preview a.png with id 3
        // becomes a.png#3, so the image model identifies which tip the banner shows.
        new SQLdm().openDatabase(RuntimeEnvironment.getApplication()).execSQL("update skill set preview = preview || '#' || id");
        MainActivity main = start(MainActivity.class, null);
        ViewGroup banner = main.findViewById(R.id.activity_home_banner);
        Set<String> seen = new HashSet<>();
        String first = null;
        for (int i = 0; i < 6; i++) {
            JzjqBean tip = (JzjqBean) opened(main, banner, JzjqDetailsActivity.class).getSerializableExtra("bean");
            // The Glide target tag on the first child prints its request model; the trailing comma
            // in the check stops a.png#1 from matching a.png#12.
            String model = String.valueOf(banner.getChildAt(0).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
            assertTrue(model, model.contains("model=" + tip.getPreview() + ","));
            if (i == 0) first = tip.getTitle();
            // The first five clicks must give five different tips and the sixth the first again,
            // so the banner cycles through five tips, advancing within each 3100 ms idle.
            if (i < 5) assertTrue(seen.add(tip.getTitle())); else assertEquals(first, tip.getTitle());
            idle(3100);
        }
    }

    @Test
    public void shortcutsOpenTheirScreensAndPostingNeedsLogin() {
        MainActivity main = start(MainActivity.class, null);
        int[] ids = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six};
        for (int i = 0; i < 6; i++) {
            // Shortcut i passes TYPES[i] as the "title" extra of the type list.
            assertEquals(TYPES[i], opened(main, main.findViewById(ids[i]), JzListActivity.class).getStringExtra("title"));
        }
        opened(main, main.findViewById(R.id.seven), JzjqListActivity.class);
        // The same posting shortcut opens LoginActivity without the Hawk login flag and
        // ZhaorenActivity once it is "1".
        opened(main, main.findViewById(R.id.eight), LoginActivity.class);
        Hawk.put("xyjz_already_login", "1");
        opened(main, main.findViewById(R.id.eight), ZhaorenActivity.class);
    }

    @Test
    public void typeListShowsOnlyItsTypeWithItsIcon() {
        int[] icons = {R.drawable.xuesheng, R.drawable.cuxiao, R.drawable.chuandan, R.drawable.fuwu, R.drawable.siji, R.drawable.qita};
        for (int t = 0; t < 6; t++) {
            Cursor c = new SQLdm().openDatabase(RuntimeEnvironment.getApplication())
                    .rawQuery("select count(*) from jz where type = ?", new String[]{TYPES[t]});
            c.moveToFirst();
            JzListActivity a = start(JzListActivity.class, new Intent().putExtra("title", TYPES[t]));
            // A count above zero keeps the row loop below from passing vacuously.
            assertTrue(c.getInt(0) > 0);
            assertEquals(c.getInt(0), ((RecyclerView) a.findViewById(R.id.fragment_home_list1)).getAdapter().getItemCount());
            for (int i = 0; i < c.getInt(0); i++) {
                View row = row(a.getWindow().getDecorView(), R.id.fragment_home_list1, i);
                assertEquals(TYPES[t], text(row, R.id.type));
                assertEquals(icons[t], shadowOf(row.findViewById(R.id.icon).getBackground()).getCreatedFromResId());
                JzBean job = (JzBean) opened(a, row.findViewById(R.id.layout), JZDetailsActivity.class).getSerializableExtra("JZbean");
                assertEquals(text(row, R.id.title), job.getTitle());
            }
        }
    }

    @Test
    public void jobDetailsGateSignUpAndCallOnLogin() {
        // Seeds the account used to log in further down.
        new SQLdm().openDatabase(RuntimeEnvironment.getApplication()).execSQL("insert into user (phone, password, name) values (?, ?, ?)",
                new Object[]{"13912345678", "abc123", "小明"});
        // Opens the first job of TYPES[3] and rebuilds its details screen from the started intent.
        JzListActivity a = start(JzListActivity.class, new Intent().putExtra("title", "服务员"));
        Intent in = opened(a, row(a.getWindow().getDecorView(), R.id.fragment_home_list1, 0).findViewById(R.id.layout), JZDetailsActivity.class);
        JzBean job = (JzBean) in.getSerializableExtra("JZbean");
        // Kept as a controller so it can be paused and resumed around the login screen.
        ActivityController<JZDetailsActivity> ctrl = Robolectric.buildActivity(JZDetailsActivity.class, in).setup();
        JZDetailsActivity d = ctrl.get();
        idle(1000);
        View v = d.getWindow().getDecorView();
        assertEquals(job.getTitle(), text(v, R.id.title));
        // Before login the phone field shows a placeholder instead of the number.
        assertEquals("登录后可查看", text(v, R.id.phone));
        d.findViewById(R.id.baoming).performClick();
        assertEquals("登录后报名", ShadowToast.getTextOfLatestToast());
        idle(1000);
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        d.findViewById(R.id.takePhone).performClick();
        assertEquals("登录后可拨打电话", ShadowToast.getTextOfLatestToast());
        // The call button shows its toast at once but starts LoginActivity exactly 1000 ms later:
        // nothing at 999 ms, the intent at 1000 ms.
        idle(999);
        assertNull(shadowOf(d).getNextStartedActivity());
        idle(1);
        Intent login = shadowOf(d).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Pausing here lets the later resume refresh the phone field from the new session.
        ctrl.pause();
        LoginActivity l = start(LoginActivity.class, login);
        ((EditText) l.findViewById(R.id.phone)).setText("13912345678");
        ((EditText) l.findViewById(R.id.password)).setText("abc123");
        l.findViewById(R.id.login_go).performClick();
        idle(2000);
        // Logging in with the seeded phone and password finishes LoginActivity within 2000 ms.
        assertTrue(l.isFinishing());
        ctrl.resume();
        assertEquals(job.getPhone(), text(v, R.id.phone));
        d.findViewById(R.id.takePhone).performClick();
        // Once logged in the call button asks first with a CommonDialog; its positive button
        // starts ACTION_CALL on "tel:" plus the job's phone, read from the application's started
        // intents.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog);
        dialog.findViewById(R.id.lib_dialog_positive).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + job.getPhone(), call.getDataString());
        // After login, signing up finishes the screen with a success toast exactly 2000 ms later:
        // not yet at 1999 ms, done at 2000 ms.
        d.findViewById(R.id.baoming).performClick();
        idle(1999);
        assertFalse(d.isFinishing());
        idle(1);
        assertEquals("报名成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isFinishing());
    }

    @Test
    public void tipsListShowsEveryTipAndOpensItsDetails() {
        JzjqListActivity a = start(JzjqListActivity.class, null);
        List<View> rows = rows(a.getWindow().getDecorView(), true);
        // blank ends as the last tip with a hidden icon, full as the first with a shown one; if
        // either kind is absent the index stays -1 and rows.get throws.
        int blank = -1, full = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).findViewById(R.id.icon).getVisibility() == View.GONE) blank = i; else if (full < 0) full = i;
        }
        for (int i : new int[]{blank, full}) {
            Intent in = opened(a, rows.get(i).findViewById(R.id.layout), JzjqDetailsActivity.class);
            JzjqBean tip = (JzjqBean) in.getSerializableExtra("bean");
            assertEquals(text(rows.get(i), R.id.title), tip.getTitle());
            JzjqDetailsActivity d = start(JzjqDetailsActivity.class, in);
            idle(1000);
            View v = d.getWindow().getDecorView();
            assertEquals(tip.getTitle(), text(v, R.id.activity_discover_details_title));
            assertEquals(tip.getDesc(), text(v, R.id.content));
            assertEquals(tip.getTime(), text(v, R.id.time));
            // The details screen hides its icon for the same tips the list row does.
            assertEquals(i == blank ? View.GONE : View.VISIBLE, d.findViewById(R.id.icon).getVisibility());
            d.findViewById(R.id.activity_discover_details_back).performClick();
            assertTrue(d.isFinishing());
        }
    }

    @Test
    public void pullToRefreshKeepsEveryRowOnSkillAndDiscoverTabs() {
        MainActivity main = start(MainActivity.class, null);
        // Tab 1 lists people and opens JianLiDetailsActivity; tab 2 lists tips and opens
        // JzjqDetailsActivity.
        for (int t = 1; t <= 2; t++) {
            View root = tab(main, t);
            long now = SystemClock.uptimeMillis();
            // A drag at x 50 from y 10 down to y 600, all events with one timestamp, triggers
            // pull-to-refresh.
            for (int[] e : new int[][]{{ACTION_DOWN, 10}, {ACTION_MOVE, 300}, {ACTION_MOVE, 600}, {ACTION_UP, 600}}) {
                root.findViewById(R.id.refreshLayout).dispatchTouchEvent(obtain(now, now, e[0], 50, e[1], 0));
            }
            // The refresh shows a dialog that is gone 1000 ms later, after which the list must
            // still hold every row.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            idle(1000);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            List<View> rows = rows(root, t == 2);
            View last = rows.get(rows.size() - 1);
            Intent in = opened(main, last.findViewById(R.id.layout), t == 2 ? JzjqDetailsActivity.class : JianLiDetailsActivity.class);
            Object bean = in.getSerializableExtra(t == 2 ? "bean" : "jianliBean");
            assertEquals(text(last, R.id.title), t == 2 ? ((JzjqBean) bean).getTitle() : ((PeopleBean) bean).getName());
        }
    }

    @Test
    public void talentRowOpensItsResumeWhosePhoneNeedsLogin() {
        MainActivity main = start(MainActivity.class, null);
        // Opens the first person on tab 1 and checks the résumé's name, then its phone gate.
        View row = rows(tab(main, 1), false).get(0);
        Intent in = opened(main, row.findViewById(R.id.layout), JianLiDetailsActivity.class);
        PeopleBean p = (PeopleBean) in.getSerializableExtra("jianliBean");
        assertEquals(text(row, R.id.title), p.getName());
        ActivityController<JianLiDetailsActivity> ctrl = Robolectric.buildActivity(JianLiDetailsActivity.class, in).setup();
        JianLiDetailsActivity d = ctrl.get();
        idle(1000);
        View v = d.getWindow().getDecorView();
        assertEquals(p.getName(), text(v, R.id.name));
        assertEquals("登录后可查看", text(v, R.id.phone));
        d.findViewById(R.id.takePhone).performClick();
        assertEquals("登录后可拨打电话", ShadowToast.getTextOfLatestToast());
        // As on the job screen, the call button redirects to LoginActivity 1000 ms after its
        // toast.
        idle(1000);
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        Hawk.put("xyjz_already_login", "1");
        // Setting the Hawk flag directly and cycling pause and resume is enough for the number to
        // replace the placeholder.
        ctrl.pause().resume();
        assertEquals(p.getPhone(), text(v, R.id.phone));
    }
}
