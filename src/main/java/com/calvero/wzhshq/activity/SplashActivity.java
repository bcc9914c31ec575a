/*
 * Entry screen that gates the app behind a privacy consent dialog and then picks the first real
 * screen from a remote JSON config. On first launch the stored flag is empty, so the dialog is
 * shown. Accepting saves the flag and starts the permission request; declining closes the screen.
 * After permissions resolve, `MAsyncTask` fetches the config on a background thread, and
 * `showResponse` runs on the UI thread. It then opens a web page, the force-update screen or
 * `MainActivity`, finishing itself in each case. The call order is dialog, `checkPermissions`,
 * `onRequestPermissionsResult`, task, `showResponse`.
 */
package com.calvero.wzhshq.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calvero.library.activity.web.AgentWebActivity;
import com.calvero.library.activity.web.H5Activity;
import com.calvero.library.base.BaseActivity;
import com.calvero.library.storge.LattePreference;
import com.calvero.library.tools.dialog.DialogUtils;
import com.calvero.wzhshq.MainActivity;
import com.calvero.wzhshq.R;
import com.calvero.wzhshq.activity.web.ForceUpdateActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {



    /**
     * Requested together in one runtime prompt; a denial of any of them does not stop the flow.
     */
    private String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};
    /**
     * Created in `checkPermissions`; `onRequestPermissionsResult` clears it and so depends on that
     * method having run first, which holds because only it issues the request.
     */
    private List<String> unGrantedPermissions;
    /**
     * The JVM system property `wzhshq.apiUrl` overrides the config address; without it the
     * built-in default is used.
     */
    private String apiUrl = System.getProperty("wzhshq.apiUrl", "https://config.example/appconfig");

    private TextView mVerson;
    private ProgressBar mProgress;
    /**
     * Holds the stored consent flag; empty or null means the dialog has not been accepted yet.
     */
    private String isShow = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        mContext = this;
        mVerson = findViewById(R.id.verson);
        mVerson.setText("网赚神器      V 1.0");

        mProgress = findViewById(R.id.progress);

        isShow = LattePreference.getCustomAppProfile("ShowPolicy_xyjz");

        // The progress bar stays hidden while the dialog is up and is shown only once the flow
        // moves on to permissions and download.
        if (TextUtils.isEmpty(isShow)){
            mProgress.setVisibility(View.GONE);
            showPrivacyDailog();
        }else{
            checkPermissions();
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Collects every permission in PERMISSIONS that is not yet granted and requests them together.
     * Below API 23 nothing is collected, so the flow goes straight to the config download.
     */
    private void checkPermissions() {
        /**
         * 获取未授权的权限数据
         */

        unGrantedPermissions = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // The version check sits inside the loop, so below API 23 the list stays empty and the
            // download starts immediately.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                unGrantedPermissions.add(permission);
            }
        }

        if (unGrantedPermissions.size() != 0) {
            // Sized to the list so `toArray` fills this array instead of allocating another.
            String[] permissionArray = new String[unGrantedPermissions.size()];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 0; the answer arrives in `onRequestPermissionsResult`, which starts
                // the download.
                this.requestPermissions(unGrantedPermissions.toArray(permissionArray), 0);
            } else {
                new MAsyncTask().execute();
            }

        } else {
            new MAsyncTask().execute();
        }
    }

    /**
     * Downloads the config whatever the outcome, even if every permission was denied. The
     * denied ones are left in `unGrantedPermissions`. The request code is not checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        /**
         * 收集被拒绝的权限，然后获取配置
         */
        unGrantedPermissions.clear();
        // `grantResults` is paired with `permissions` by index. If the prompt was interrupted,
        // both arrays are empty, the loop does nothing and the download still runs.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                unGrantedPermissions.add(permissions[i]);
            }
        }
        new MAsyncTask().execute();
    }

    /**
     * `isWap` is checked before `isUpdate` and wins over it, and a missing key counts as "0". For
     * example, `{"isWap":"1","isUpdate":"1"}` without `wapUrl` falls through to the update branch,
     * while adding `wapUrl` opens the web page instead. `getString` coerces non-string values, so
     * a numeric 1 also matches "1".
     */
    private void showResponse(String response) {
        try {
            //拿到返回的数据，app要更新就更新，不更新就进入应用
            JSONObject result = new JSONObject(response);

            String isUpdate = result.has("isUpdate") ? result.getString("isUpdate") : "0";

            String isWap = result.has("isWap") ? result.getString("isWap") : "0";

            if ("1".equals(isWap) && result.has("wapUrl")) {
                Intent intent = new Intent(SplashActivity.this, H5Activity.class);
                intent.putExtra("url", result.getString("wapUrl"));
                startActivity(intent);
                finish();
            } else {

                if ("1".equals(isUpdate)) {
                    Intent intent = new Intent(this, ForceUpdateActivity.class);
                    // The whole raw response is forwarded, leaving the force-update screen to read
                    // its own fields from it.
                    intent.putExtra("result", response);
                    startActivity(intent);
                    finish();
                } else {
                    intentToMainActivity();
                }
            }
        } catch (Exception e) {

            // Any parse failure lands here, including the empty string `download` returns when the
            // request fails, so a network error still opens the main screen.
            intentToMainActivity();
            e.printStackTrace();
        }

    }

    /**
     * `doInBackground` runs off the main thread; `onPostExecute` runs on the UI thread, which is
     * why `showResponse` can start activities from there. As an inner class it reads the outer
     * `apiUrl`.
     */
    public class MAsyncTask extends AsyncTask<Integer, Integer, String> {
        // 可变长的输入参数，与AsyncTask.exucute()对应
        @Override
        protected String doInBackground(Integer... params) {
            return download();
        }

        // 这里的Integer参数对应AsyncTask中的第二个参数
        @Override
        protected void onProgressUpdate(Integer... progresses) {
        }

        // 这里的String参数对应AsyncTask中的第三个参数（也就是接收doInBackground的返回值）
        @Override
        protected void onPostExecute(String result) {
            // 在这里提示下载结果
            showResponse(result);
        }

        @Override
        protected void onCancelled(String result) {}

        /**
         * Joins the body's lines with no separator, which JSON tolerates because newlines outside
         * strings are only whitespace. Connect and read each time out after 8000 ms. On any
         * exception it returns whatever was read so far, usually an empty string. Bytes are
         * decoded with the platform default charset, which is UTF-8 on Android.
         */
        private String download() {
            StringBuilder response = new StringBuilder();
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(apiUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);
                InputStream in = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the reader also closes the underlying stream; `disconnect` then releases
                // the connection.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) { e.printStackTrace(); }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return response.toString();
        }
    }

    private void intentToMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a bottom-anchored consent dialog whose width is 90% of the screen: on a 1080 px wide
     * display that gives (int)(0.9 * 1080) = 972 px.
     */
    private void showPrivacyDailog() {

        final Dialog dialog = new Dialog(SplashActivity.this, DialogUtils.getStyle());
        View vDialog = LayoutInflater.from(SplashActivity.this).inflate(R.layout.privacy_show, null);
        dialog.setContentView(vDialog);
        //点外部不会消失
        dialog.setCanceledOnTouchOutside(false);
        //对象
        ViewGroup.LayoutParams params = vDialog.getLayoutParams();
        //获取屏幕宽度
        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        //设置为屏幕的90%
        params.width = (int) (0.9 * displayWidth);

        vDialog.setLayoutParams(params);

        //设置dialog从底部弹出
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        //确认、取消按钮及内容
        TextView mBtnPositive = vDialog.findViewById(R.id.dialog_positive);
        TextView mBtnCate = vDialog.findViewById(R.id.dialog_cancle);
        TextView content = vDialog.findViewById(R.id.content);

        // The message is assembled in display order: intro text, the agreement link, the connector
        // "和", then the policy link. The variable numbering does not follow that order.
        SpannableString spannableString = new SpannableString("使用此应用过程中需要使用网络权限、位置权限等相关权限，我们会严格保密您的个人信息并不会向第三方共享你的信息。要了解协议和隐私的更多内容，请仔细阅读");
        SpannableString spannableString1 = new SpannableString("用户协议");
        SpannableString spannableString3 = new SpannableString("和");
        SpannableString spannableString2 = new SpannableString("隐私政策");
        // Tapping opens the bundled agreement HTML from the app's assets in `AgentWebActivity`.
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(SplashActivity.this, AgentWebActivity.class).putExtra("url", "file:///android_asset/user_agreement.html").putExtra("title", "用户协议"));

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super keeps the default link styling, such as the underline; the next lines then
                // set the link colour and a white background.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#1d9dff"));
                ds.bgColor = Color.parseColor("#ffffff");
            }

        }, 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(SplashActivity.this, AgentWebActivity.class).putExtra("url", "file:///android_asset/privacy_policy.html").putExtra("title", "隐私协议"));


            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#1d9dff"));
                ds.bgColor = Color.parseColor("#ffffff");
            }
        }, 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.append(spannableString);
        content.append(spannableString1);
        content.append(spannableString3);
        content.append(spannableString2);
        // Without a `LinkMovementMethod` the `TextView` would not route taps to the
        // `ClickableSpan`s.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before the permission check, so the next launch reads a non-empty flag and
                // skips the dialog.
                LattePreference.addCustomAppProfile("ShowPolicy_xyjz","1");
                dialog.dismiss();
                mProgress.setVisibility(View.VISIBLE);
                checkPermissions();
            }
        });
        mBtnCate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining saves nothing, so the dialog appears again on the next launch.
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
