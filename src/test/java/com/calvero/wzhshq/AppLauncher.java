package com.calvero.wzhshq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (not part of `mvn test`; run with
 * `mvn test -Dtest=AppLauncher`): launches the MAIN/LAUNCHER activity as the device does, allows any
 * permission request, follows the screens it opens, then prints the activity in front and writes
 * PNGs of its window and of a dialog over it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The same launch intent the home screen uses, so the first activity comes from the
        // manifest.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity front = null;
        // Each round starts the activity the previous one opened; the loop ends when a screen
        // opens none.
        while (intent != null) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, post-create, resume and visible, as a real launch does.
            front = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
            if (request != null) {
                // Grants in the shadow app first, then delivers the result, so permission checks
                // in the callback pass.
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                front.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
            // the config download runs on a background thread: wait for the screen it opens
            for (int i = 0; i < 100 && shadowOf(front).peekNextStartedActivity() == null && !front.isFinishing()
                    && !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); i++) {
                // At most 100 waits of 100 ms, about 10 s; the loop stops early once an activity
                // is started, the front finishes or a dialog shows.
                Thread.sleep(100);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            // getNextStartedActivity consumes the intent; null ends the loop with the current
            // front.
            intent = shadowOf(front).getNextStartedActivity();
        }
        System.out.println("Activity in front: " + front.getClass().getName());
        save(front.getWindow().getDecorView(), "launch-activity.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            save(dialog.getWindow().getDecorView(), "launch-dialog.png");
        }
    }

    private static void save(View view, String name) throws Exception {
        // At least 1x1, since createBitmap rejects a zero width or height from a view that was
        // never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // A relative path: target/ under the working directory, which must already exist.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getPath());
    }
}
