/*
 * Settings screen that loads the signed-in user's row from a local SQLite "user" table, keyed by
 * the phone number stored in Hawk, and shows the avatar, nickname, sex and signature. Each row
 * opens an editor: the image picker for the avatar, a text popup for nickname or signature, or a
 * two-choice popup for sex. Every edit updates the on-screen view, writes the same table row, then
 * shows a progress indicator for a fixed two seconds before a toast. Avatar, nickname and
 * signature edits also post MessageEvent(8888, 0) through EventBus, while sex edits do not. Logout
 * clears the login flag, posts the same event and returns to LoginActivity.
 */
package com.calvero.wzhshq.activity.setting;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvero.library.base.BaseActivity;
import com.calvero.wzhshq.R;
import com.calvero.wzhshq.activity.login.LoginActivity;
import com.calvero.wzhshq.bean.MessageEvent;
import com.calvero.wzhshq.utils.SQLdm;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.util.GlideImageLoader;
import com.lzy.imagepicker.view.CropImageView;
import com.orhanobut.hawk.Hawk;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout mSettingImg;
    private RelativeLayout mSettingNickname;
    private RelativeLayout mSettingSex;
    private RelativeLayout mSettingContent;
    private Button mGoOut;
    private LinearLayout mBottom;
    private CircleImageView mHeadimg;
    private TextView mNickname;
    private TextView mSex;
    private TextView mContent;
    private ImagePicker imagePicker;
    /**
     * Kept at 1 so the picker allows a single selection, which cropping needs, and only the first
     * returned item is ever used.
     */
    private int maxImgCount = 1;
    /**
     * Holds the most recent picker result; only element 0 is read.
     */
    ArrayList<ImageItem> images = null;


    @Override
    protected void initView() {
        // The image picker is configured here, once per screen creation, before any row can be
        // tapped.
        super.initView();
        setTitle("设置");
        initImagePicker();
        mHeadimg = findViewById(R.id.headimg);
        mSettingImg = findViewById(R.id.setting_img);
        mSettingImg.setOnClickListener(this);
        mNickname = findViewById(R.id.nickname);
        mSettingNickname = findViewById(R.id.setting_nickname);
        mSettingNickname.setOnClickListener(this);
        mSex = findViewById(R.id.sex);
        mSettingSex = findViewById(R.id.setting_sex);
        mSettingSex.setOnClickListener(this);
        mContent = findViewById(R.id.content);
        mSettingContent = findViewById(R.id.setting_content);
        mSettingContent.setOnClickListener(this);
        mGoOut = findViewById(R.id.goOut);
        mGoOut.setOnClickListener(this);
        mBottom = findViewById(R.id.bottom);


        // The database is opened again by each write below rather than held in a field.
        SQLiteDatabase db = new SQLdm().openDatabase(getApplicationContext());

        // The key is concatenated onto "", so a missing "xyjz_phone" entry yields the
        // text "null" and matches no row, leaving every field empty.
        Cursor cursor = db.rawQuery("select * from user where phone = ?", new String[]{"" + Hawk.get("xyjz_phone")});
        String content = "";
        String nickname = "";
        String sex = "";
        String headimg = "";
        // With no matching row, all four strings stay empty, so the text views are blank.
        if (cursor.moveToFirst()) {
            content = cursor.getString(cursor.getColumnIndex("content"));
            nickname = cursor.getString(cursor.getColumnIndex("name"));
            sex = cursor.getString(cursor.getColumnIndex("sex"));
            headimg = cursor.getString(cursor.getColumnIndex("icon"));
        }
        mContent.setText(content);
        mNickname.setText(nickname);
        mSex.setText(sex);
        // Placeholder and error both use the default avatar, so a blank or unloadable icon path
        // still shows it.
        Glide.with(mContext).load(headimg).placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).into(mHeadimg);

        // Only the cursor is closed here; each field value has already been copied into a local
        // string.
        cursor.close();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_img:
                // 33 is the request code that onActivityResult checks before it reads the picked
                // image.
                open(33);
                break;
            case R.id.setting_nickname:
                showDailog("修改昵称", 1);
                break;
            case R.id.setting_sex:
                showDailogSex();
                break;
            case R.id.setting_content:
                showDailog("修改签名", 2);
                break;
            case R.id.goOut:
                showProgress("退出中");
                // The logout steps run after a fixed 2000 ms on the main looper, so the progress
                // indicator stays up for that long.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only the login flag is removed; the stored phone and the other profile
                        // keys are left in Hawk.
                        Hawk.delete("xyjz_already_login");
                        dismisProgress();
                        EventBus.getDefault().post(new MessageEvent(8888, 0));
                        startActivity(new Intent(mContext, LoginActivity.class));
                        // Finishing removes the settings screen, so going back from the login
                        // screen does not return to it.
                        finish();
                    }
                }, 2000);
                break;
        }

    }

    private void open(int code) {
        // The limit is set again on the shared ImagePicker instance right before launching, not
        // only in initImagePicker.
        ImagePicker.getInstance().setSelectLimit(maxImgCount);      //设置选中数量
        Intent goImageGrid = new Intent(mContext, ImageGridActivity.class);
        startActivityForResult(goImageGrid, code);
    }

    /**
     * 初始化 ImagePicker
     */
    private void initImagePicker() {
        // The picker is a single shared instance, so these settings apply to its next launch from
        // this screen.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);            //显示拍照按钮
        imagePicker.setCrop(true);                  //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false);        //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // Crop box 800×800 px, scaled to a 1000×1000 px saved file.
        imagePicker.setFocusWidth(800);             //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);            //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);               //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);               //保存文件的高度。单位像素
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports a selection with its own RESULT_CODE_ITEMS, not RESULT_OK, so other
        // result codes are ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 33) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // The new avatar is shown from the local path at once, before the row is
                    // written; dontAnimate avoids a transition on the circular view.
                    Glide.with(mContext).load(images.get(0).path).placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).dontAnimate().into(mHeadimg);
                    UpdateImg(images.get(0).path);
                }
            }
        }
    }

    /**
     * Stores the picked image's local file path, not the image data, in the "icon" column and in
     * the Hawk key "xyjz_icon". The progress indicator, event and toast follow after a fixed 2000
     * ms, whatever the update returned.
     */
    private void UpdateImg(String imgPath) {
        showProgress("修改中");
        SQLiteDatabase db = new SQLdm().openDatabase(getApplicationContext());
        ContentValues contentValues = new ContentValues();
        contentValues.put("icon", imgPath);
        db.update("user", contentValues, "phone=?", new String[]{"" + Hawk.get("xyjz_phone")});
        Hawk.put("xyjz_icon", imgPath);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismisProgress();
                EventBus.getDefault().post(new MessageEvent(8888, 0));
                showToastC("修改成功！");
            }
        }, 2000);
    }

    /**
     * Shared text editor: type 1 edits the nickname and any other value edits the signature. The
     * title string is the only other difference the caller controls.
     */
    private void showDailog(String title, int type) {
        View root = View.inflate(mContext, R.layout.update_content, null);
        final PopupWindow mPopWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup is anchored to its own inflated root and centered in the window; it is made
        // focusable so the EditText can take input.
        mPopWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.update();
        // The activity window is dimmed to 70% opacity while the popup is open; the dismiss
        // listener below restores it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        final TextView positive = root.findViewById(R.id.dialog_positive);
        TextView titleView = root.findViewById(R.id.dialog_title);
        final EditText name = root.findViewById(R.id.dialog_message);
        titleView.setText(title);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress("修改中");
                // The entered text is saved as is, so an empty field writes an empty nickname or
                // signature.
                if (type == 1) {
                    mNickname.setText(name.getText().toString());
                    SQLiteDatabase db = new SQLdm().openDatabase(getApplicationContext());
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("name", name.getText().toString());
                    db.update("user", contentValues, "phone=?", new String[]{"" + Hawk.get("xyjz_phone")});
                    // Only the nickname is also copied to Hawk, under "xyjz_name"; the signature
                    // lives only in the table.
                    Hawk.put("xyjz_name", name.getText().toString());
                } else {
                    mContent.setText(name.getText().toString());
                    SQLiteDatabase db = new SQLdm().openDatabase(getApplicationContext());
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("content", name.getText().toString());
                    db.update("user", contentValues, "phone=?", new String[]{"" + Hawk.get("xyjz_phone")});
                }

                // Dismissing here fires the dismiss listener, which restores window opacity before
                // the delayed toast.
                mPopWindow.dismiss();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismisProgress();
                        EventBus.getDefault().post(new MessageEvent(8888, 0));
                        showToastC("修改成功！");
                    }
                }, 2000);
            }
        });
        TextView negative = root.findViewById(R.id.dialog_negative);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        // Runs on every way the popup closes (confirm, cancel or outside touch), so the window is
        // never left dimmed.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Two-choice sex picker; the value stored is whatever text the tapped option displays.
     */
    private void showDailogSex() {
        View root = View.inflate(mContext, R.layout.update_sex, null);
        final PopupWindow mPopWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.update();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        final TextView man = root.findViewById(R.id.dialog_man);
        final TextView grils = root.findViewById(R.id.dialog_girls);
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress("修改中");
                // The displayed label is updated before the database write, so it changes even if
                // the update matches no row.
                mSex.setText(man.getText().toString());
                SQLiteDatabase db = new SQLdm().openDatabase(getApplicationContext());
                ContentValues contentValues = new ContentValues();
                contentValues.put("sex", man.getText().toString());
                db.update("user", contentValues, "phone=?", new String[]{"" + Hawk.get("xyjz_phone")});

                mPopWindow.dismiss();
                // Unlike the other edits, no MessageEvent is posted and nothing is copied to Hawk,
                // so other screens are not told of the change.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismisProgress();
                        showToastC("修改成功！");
                    }
                }, 2000);
            }
        });
        grils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress("修改中");
                // Same flow as the first option, using the second option's text.
                mSex.setText(grils.getText().toString());
                SQLiteDatabase db = new SQLdm().openDatabase(getApplicationContext());
                ContentValues contentValues = new ContentValues();
                contentValues.put("sex", grils.getText().toString());
                db.update("user", contentValues, "phone=?", new String[]{"" + Hawk.get("xyjz_phone")});

                mPopWindow.dismiss();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismisProgress();
                        showToastC("修改成功！");
                    }
                }, 2000);
            }
        });
        // Restores full window opacity however the popup closes, matching the text editor above.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }
}
