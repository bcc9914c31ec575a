/*
 * Exercises the résumé screen and the image picker it opens for the avatar, using the app database
 * opened through SQLdm and a user marked as logged in through Hawk. Each test writes PNG files
 * into the public Pictures folder so the picker grid has entries. tap selects a grid entry,
 * pickAvatar carries the picker's result back into MyJobActivity, and rows and avatar read the job
 * table directly to check what was saved. NATIVE graphics mode gives bitmaps real pixels, so sizes
 * and colours of the cropped output can be read back.
 */
package com.calvero.wzhshq.activity.me;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.calvero.wzhshq.R;
import com.calvero.wzhshq.utils.SQLdm;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.util.GlideImageLoader;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My résumé and the avatar picker it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyJobActivityTest {

    /**
     * Form fields in the order the submit checks them; they match the job columns price, time,
     * address, phone, desc and job.
     */
    private static final int[] FIELDS = {R.id.money, R.id.time, R.id.address, R.id.phone, R.id.desc, R.id.job};

    @Test
    public void pickAvatarThenSubmitChecksEachFieldInsertsThenUpdates() throws Exception {
        String uid = login();
        // A single image in Pictures makes the picker list exactly one entry, as pickAvatar's
        // tap(…, 1, 0) expects.
        png("me.png", 40, 30, Color.RED);
        MyJobActivity a = Robolectric.buildActivity(MyJobActivity.class).setup().get();
        // With no avatar picked, submit refuses before looking at any field.
        a.findViewById(R.id.submit).performClick();
        assertEquals("请上传头像！", ShadowToast.getTextOfLatestToast());
        String path = pickAvatar(a);
        String[] messages = {"请填写期望工资！", "请填写工作时间！", "请填写地址！", "请填写联系方式！", "请填写描述！", "请填写工作经历！"};
        // Each pass submits with fields 0 to i-1 filled, expects the message for field i, then
        // fills field i, which pins the order of the checks.
        for (int i = 0; i < FIELDS.length; i++) {
            a.findViewById(R.id.submit).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            ((EditText) a.findViewById(FIELDS[i])).setText("v" + i);
        }
        a.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // One row for the user after the first save, holding the typed values; the avatar column
        // holds the picked path.
        assertEquals("v0|v1|v2|v3|v4|v5;", rows(uid));
        assertEquals(path, avatar(uid));
        ((EditText) a.findViewById(R.id.money)).setText("9000");
        a.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("9000|v1|v2|v3|v4|v5;", rows(uid));
    }

    @Test
    public void loadsOwnRowAndStoresPickedAvatarInIt() throws Exception {
        String uid = login();
        // A second user id with its own row shows that the screen loads, and the avatar pick
        // changes, only the logged-in user's row.
        String other = String.valueOf(Integer.parseInt(uid) + 1);
        SQLiteDatabase db = new SQLdm().openDatabase(RuntimeEnvironment.getApplication());
        for (String user : new String[]{uid, other}) {
            ContentValues v = new ContentValues();
            v.put("user_id", user);
            for (int i = 0; i < FIELDS.length; i++) {
                // Values are user id, a dash and field index, so with uid "5" the own row holds
                // "5-0" to "5-5" and the other row "6-0" to "6-5"; the form shows which row it
                // loaded.
                v.put(new String[]{"price", "time", "address", "phone", "desc", "job"}[i], user + "-" + i);
            }
            db.insert("job", null, v);
        }
        png("me.png", 40, 30, Color.RED);
        MyJobActivity a = Robolectric.buildActivity(MyJobActivity.class).setup().get();
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(uid + "-" + i, ((EditText) a.findViewById(FIELDS[i])).getText().toString());
        }
        String path = pickAvatar(a);
        assertEquals(path, avatar(uid));
        // The other user's avatar is still null, so the avatar write was limited to the logged-in
        // user's row.
        Cursor c = db.rawQuery("select count(*) from job where avatar is null and user_id=?", new String[]{other});
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getInt(0));
    }

    @Test
    public void pickerListsPicturesAndReturnsPickScaledToOutputSize() throws Exception {
        // Crop on, a single selection and a 1000×1000 output are set on the shared ImagePicker
        // instance before the grid is opened.
        ImagePicker picker = ImagePicker.getInstance();
        picker.setImageLoader(new GlideImageLoader());
        picker.setCrop(true);
        picker.setSelectLimit(1);
        picker.setOutPutX(1000);
        picker.setOutPutY(1000);
        png("a.png", 40, 30, Color.RED);
        File b = png("b.png", 60, 20, Color.BLUE);
        // A non-image file in the same folder; the grid counting 2 entries shows it is left out.
        new File(b.getParentFile(), "notes.txt").createNewFile();
        // The tap at position 1 is expected to pick b.png, as the blue centre pixel below
        // confirms.
        ImageGridActivity p = tap(new Intent(RuntimeEnvironment.getApplication(), ImageGridActivity.class), 2, 1);
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadowOf(p).getResultCode());
        assertTrue(p.isFinishing());
        ArrayList<?> items = (ArrayList<?>) shadowOf(p).getResultIntent().getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        assertEquals(1, items.size());
        String path = ((ImageItem) items.get(0)).path;
        // The result is a new cropped file, not the source path.
        assertNotEquals(b.getAbsolutePath(), path);
        Bitmap out = BitmapFactory.decodeFile(path);
        // Output is 1000×1000, the outPut settings, even though the source is 60×20.
        assertEquals(1000, out.getWidth());
        assertEquals(1000, out.getHeight());
        int pixel = out.getPixel(500, 500);
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50);
        // The source file keeps its original width, so cropping left it untouched.
        assertEquals(60, BitmapFactory.decodeFile(b.getAbsolutePath()).getWidth());
    }

    /**
     * Inserts a user row and writes Hawk keys marking that phone, name and id as logged in.
     * SQLiteDatabase.insert returns the new rowid, which serves as the user id.
     */
    private static String login() {
        SQLiteDatabase db = new SQLdm().openDatabase(RuntimeEnvironment.getApplication());
        ContentValues v = new ContentValues();
        v.put("phone", "13712345678");
        v.put("password", "123456");
        v.put("name", "小明");
        String id = String.valueOf(db.insert("user", null, v));
        Hawk.put("xyjz_phone", "13712345678");
        Hawk.put("xyjz_name", "小明");
        Hawk.put("xyjz_already_login", "1");
        Hawk.put("xyjz_userId", id);
        return id;
    }

    /**
     * Writes a w×h PNG filled with one colour into the public Pictures directory, creating the
     * directory first, and returns the file.
     */
    private static File png(String name, int w, int h, int color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static ImageGridActivity tap(Intent intent, int count, int position) {
        ImageGridActivity p = Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();
        // Idling runs work posted to the main looper, so the grid's adapter holds its entries
        // before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = p.findViewById(android.R.id.list);
        assertEquals(count, grid.getAdapter().getCount());
        // The item id passed equals the position.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return p;
    }

    /**
     * Clicks the avatar view and checks that ImageGridActivity was started for result with request
     * code 33. Picks the only listed image and delivers the picker's result code and data back to
     * the screen. After 2000 ms of looper time the screen must show 修改成功！. Returns the picked
     * image path.
     */
    private static String pickAvatar(MyJobActivity a) {
        a.findViewById(R.id.headimg).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(33, started.requestCode);
        ImageGridActivity p = tap(started.intent, 1, 0);
        Intent data = shadowOf(p).getResultIntent();
        // receiveResult matches the result to a pending start by its intent, so the same started
        // intent must be passed back.
        shadowOf(a).receiveResult(started.intent, shadowOf(p).getResultCode(), data);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        return ((ImageItem) ((ArrayList<?>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS)).get(0)).path;
    }

    private static String avatar(String uid) {
        Cursor c = new SQLdm().openDatabase(RuntimeEnvironment.getApplication()).rawQuery(
                "select avatar from job where user_id=?", new String[]{uid});
        assertTrue(c.moveToFirst());
        String avatar = c.getString(0);
        c.close();
        return avatar;
    }

    private static String rows(String uid) {
        Cursor c = new SQLdm().openDatabase(RuntimeEnvironment.getApplication()).rawQuery(
                "select price, time, address, phone, \"desc\", job from job where user_id=?", new String[]{uid});
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < 6; i++) {
                // Joins a row's six columns with | and ends each row with ;, so two rows would
                // read "a|b|c|d|e|f;a|b|c|d|e|f;" and an extra row shows up in the comparison.
                s.append(c.getString(i)).append(i < 5 ? "|" : ";");
            }
        }
        c.close();
        return s.toString();
    }
}
