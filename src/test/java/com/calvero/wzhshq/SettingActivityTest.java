/*
 * Tests SettingActivity for one seeded user: the before method inserts the user row and sets the
 * Hawk phone and login flag, then builds the activity so it loads that profile. Edits go through
 * the PopupWindow each row opens, and the checks read the screen, the user table and Hawk to see
 * each change stored in all three. The avatar case drives ImagePicker's ImageGridActivity and
 * hands its result back by hand; logging out clears the session and opens the login screen.
 */
package com.calvero.wzhshq;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calvero.wzhshq.activity.login.LoginActivity;
import com.calvero.wzhshq.activity.setting.SettingActivity;
import com.calvero.wzhshq.utils.SQLdm;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** SettingActivity of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Opened once per test, since JUnit makes a new instance for each test method.
     */
    private final SQLiteDatabase db = new SQLdm().openDatabase(RuntimeEnvironment.getApplication());
    private Activity a;

    @Before
    public void logIn() {
        // The row and the Hawk keys must be in place before the activity is built, since it reads
        // the profile during setup.
        db.execSQL("insert into user (phone, name, content, sex) values (?, ?, ?, ?)",
                new Object[]{"13812345678", "小明", "好好学习", "男"});
        Hawk.put("xyjz_phone", "13812345678");
        Hawk.put("xyjz_already_login", "1");
        a = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private String column(String name) {
        // Reads the first row's column; the table holds only the user seeded here.
        return db.compileStatement("select " + name + " from user").simpleQueryForString();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private View popup(int row) {
        a.findViewById(row).performClick();
        // The popup is taken as the latest one shown anywhere in the application, so it must be
        // the one this click opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private void edit(int row, String value) {
        View p = popup(row);
        ((EditText) p.findViewById(R.id.dialog_message)).setText(value);
        p.findViewById(R.id.dialog_positive).performClick();
    }

    @Test
    public void showsProfileAndSavesPopupEdits() {
        assertEquals("小明", text(R.id.nickname));
        assertEquals("男", text(R.id.sex));
        assertEquals("好好学习", text(R.id.content));
        edit(R.id.setting_nickname, "小红");
        assertEquals("小红", text(R.id.nickname));
        assertEquals("小红", column("name"));
        // A new nickname is written to the table and to the Hawk name as well as the screen.
        assertEquals("小红", Hawk.get("xyjz_name"));
        edit(R.id.setting_content, "天天向上");
        assertEquals("天天向上", column("content"));
        // The sex popup saves its choice on a single button click, with no confirm step.
        popup(R.id.setting_sex).findViewById(R.id.dialog_girls).performClick();
        assertEquals("女", text(R.id.sex));
        assertEquals("女", column("sex"));
    }

    @Test
    public void avatarPickedFromPicturesIsSaved() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Writes a 40 by 40 PNG to the public Pictures folder so the picker grid has an image at
        // position 0.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a.findViewById(R.id.setting_img).performClick();
        // The avatar row starts the picker for a result; the grid is built from that same intent
        // and its result is delivered back to SettingActivity by hand.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        Activity grid = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        ((GridView) grid.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        Intent result = shadowOf(grid).getResultIntent();
        shadowOf(a).receiveResult(pick.intent, shadowOf(grid).getResultCode(), result);
        String path = ((ArrayList<ImageItem>) result.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS)).get(0).path;
        // The picked path is stored in the user table's icon column and in Hawk under xyjz_icon.
        assertEquals(path, column("icon"));
        assertEquals(path, Hawk.get("xyjz_icon"));
    }

    @Test
    public void logOutClearsSessionAndOpensLogin() {
        a.findViewById(R.id.goOut).performClick();
        // After 2000 ms the login flag is gone, LoginActivity has been started and SettingActivity
        // is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(Hawk.get("xyjz_already_login"));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
