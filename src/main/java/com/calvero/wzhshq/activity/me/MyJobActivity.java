/*
 * Edits the current user's résumé row in the local "job" table, keyed by the user id held in Hawk
 * under "xyjz_userId". initView loads that row into the form and avatar. Picking an avatar goes
 * through ImagePicker and writes its path straight to the row in onActivityResult. Submit
 * validates every field before it updates the existing row or inserts a new one. Each database
 * step reopens the database through SQLdm, and the progress dialogs and success toasts follow each
 * write after a fixed 2000 ms delay.
 */
package com.calvero.wzhshq.activity.me;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.calvero.library.base.BaseActivity;
import com.calvero.wzhshq.R;
import com.calvero.wzhshq.bean.JobBean;
import com.calvero.wzhshq.utils.SQLdm;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.util.GlideImageLoader;
import com.lzy.imagepicker.view.CropImageView;
import com.orhanobut.hawk.Hawk;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 我的简历
 */
public class MyJobActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_job;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("我的简历");
        // The picker singleton is configured before the avatar view gets its click listener, so
        // the crop and size settings apply from the first pick.
        initImagePicker();
        mHeadimg = findViewById(R.id.headimg);
        mHeadimg.setOnClickListener(this);
        mMoney = findViewById(R.id.money);
        mTime = findViewById(R.id.time);
        mAddress = findViewById(R.id.address);
        mPhone = findViewById(R.id.phone);
        mDesc = findViewById(R.id.desc);
        mJob = findViewById(R.id.job);
        mSubmit = findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);
        // The stored id is turned into a string with + "" because rawQuery binds only string
        // arguments.
        SQLiteDatabase database = new SQLdm().openDatabase(getApplicationContext());
        @SuppressLint("Recycle")
        Cursor cursor = database.rawQuery("select * from job where user_id = ? ",new String[]{ Hawk.get("xyjz_userId") + ""});
        JobBean bean = new JobBean();
        // Each row overwrites the same bean, so if one user has several rows, the last one read
        // fills the form; with no rows, the bean keeps JobBean's defaults.
        while (cursor.moveToNext()) {
            bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            bean.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
            bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            bean.setName(cursor.getString(cursor.getColumnIndex("name")));
            bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
            bean.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
            bean.setJob(cursor.getString(cursor.getColumnIndex("job")));
            bean.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
            bean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            bean.setPrice(cursor.getString(cursor.getColumnIndex("price")));
            bean.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            bean.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
        }
        cursor.close();

        // Price fills the money field, so the column names and view names differ here.
        mMoney.setText(bean.getPrice());
        mTime.setText(bean.getTime());
        mAddress.setText(bean.getAddress());
        mPhone.setText(bean.getPhone());
        mDesc.setText(bean.getDesc());
        mJob.setText(bean.getJob());

        // Placeholder and error share the default avatar, so an empty or unloadable path still
        // shows it.
        Glide.with(mContext)
                .load(bean.getAvatar())
                .placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default)
                .into(mHeadimg);
    }

    @Override
    public void onClick(View view) {
        // Only the avatar view and the submit button are registered, so these are the only ids
        // handled.
        switch (view.getId()) {
            // 头像
            case R.id.headimg:
                open(33);
                break;
            // 提交
            case R.id.submit:
                // images is set only in onActivityResult, so an avatar must be picked on this
                // visit even if the row already holds one; the other checks run in form order and
                // stop at the first empty field.
                if (images == null || images.isEmpty() || TextUtils.isEmpty(images.get(0).path)){
                    showToastC("请上传头像！");
                    return;
                }

                if (TextUtils.isEmpty(mMoney.getText().toString())){
                    showToastC("请填写期望工资！");
                    return;
                }

                if (TextUtils.isEmpty(mTime.getText().toString())){
                    showToastC("请填写工作时间！");
                    return;
                }

                if (TextUtils.isEmpty(mAddress.getText().toString())){
                    showToastC("请填写地址！");
                    return;
                }

                if (TextUtils.isEmpty(mPhone.getText().toString())){
                    showToastC("请填写联系方式！");
                    return;
                }

                if (TextUtils.isEmpty(mDesc.getText().toString())){
                    showToastC("请填写描述！");
                    return;
                }

                if (TextUtils.isEmpty(mJob.getText().toString())){
                    showToastC("请填写工作经历！");
                    return;
                }

                // The row is looked up again on each submit instead of reusing the initView query,
                // so a row inserted by an earlier submit on this screen is found, and the next
                // submit updates it.
                SQLiteDatabase database = new SQLdm().openDatabase(getApplicationContext());
                @SuppressLint("Recycle")
                Cursor cursor = database.rawQuery("select * from job where user_id=?",new String[]{Hawk.get("xyjz_userId") + ""});
                // Whether a row exists for this user decides between update and insert. The insert
                // branch also writes the picked avatar and stores user_id as a string.
                if (cursor.getCount()>0){
                    showProgress("修改中...");
                    ContentValues values = new ContentValues();
                    values.put("price",mMoney.getText().toString());
                    values.put("time",mTime.getText().toString());
                    values.put("address",mAddress.getText().toString());
                    values.put("job",mJob.getText().toString());
                    values.put("desc",mDesc.getText().toString());
                    values.put("phone",mPhone.getText().toString());
                    // The update branch leaves avatar alone because onActivityResult has already
                    // written the picked path to this row.
                    database.update("job",values,"user_id=?",new String[]{Hawk.get("xyjz_userId") + ""});

                    // The write above has already finished when this runs; the 2000 ms only delays
                    // the toast and the dismissal of the dialog.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showToastC("修改成功！");
                            dismisProgress();
                        }
                    },2000);
                }else {
                    showProgress("保存中...");
                    ContentValues values = new ContentValues();
                    values.put("price",mMoney.getText().toString());
                    values.put("user_id",Hawk.get("xyjz_userId") + "");
                    values.put("time",mTime.getText().toString());
                    values.put("address",mAddress.getText().toString());
                    values.put("job",mJob.getText().toString());
                    values.put("desc",mDesc.getText().toString());
                    values.put("phone",mPhone.getText().toString());
                    values.put("avatar",images.get(0).path);
                    database.insert("job",null,values);

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showToastC("保存成功！");
                            dismisProgress();
                        }
                    },2000);
                }
                // The cursor is used only for its row count, so it is closed once the chosen
                // branch has run.
                cursor.close();

                break;
        }
    }

    private ImagePicker imagePicker;
    /**
     * One image at most, so images.get(0) is the whole selection.
     */
    private int maxImgCount = 1;
    /**
     * Package-private and null until the first successful pick; it holds ImagePicker's result
     * list.
     */
    ArrayList<ImageItem> images = null;

    private void open(int requestCode) {
        // The limit is set again on the shared instance just before the picker grid is launched,
        // with the request code that the result handler checks (33).
        ImagePicker.getInstance().setSelectLimit(maxImgCount);
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        startActivityForResult(intent, requestCode);
    }

    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        // Cropping is on with an 800 by 800 focus box and a 1000 by 1000 output, so the picked
        // avatar arrives already cropped to that size.
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(false);
        imagePicker.setSelectLimit(maxImgCount);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result leaves images unchanged, so a previously picked avatar still
        // counts for submit.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            if (requestCode == 33) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    Glide.with(mContext)
                            .load(images.get(0).path)
                            .placeholder(R.drawable.ic_avatar_default)
                            .error(R.drawable.ic_avatar_default)
                            .dontAnimate()
                            .into(mHeadimg);
                    // The picked path is written at once, and only as a local file path. If no row
                    // exists yet for this user, the update matches nothing, and the insert on
                    // submit stores it instead.
                    UpdateImg(images.get(0).path);
                }
            }
        }
    }

    // 修改头像
    private void UpdateImg(String path) {
        // Progress shows before the synchronous write and is dismissed 2000 ms later by the posted
        // runnable.
        showProgress("修改中");
        SQLiteDatabase database = new SQLdm().openDatabase(getApplicationContext());
        ContentValues values = new ContentValues();
        values.put("avatar",path);
        // Uses the same user_id filter as the submit update, so only this user's row changes.
        database.update("job",values,"user_id=?",new String[]{Hawk.get("xyjz_userId") + ""});

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismisProgress();
                showToastC("修改成功！");
            }
        },2000);
    }

    /**
     * Shows the stored avatar on load and the newly picked image after each pick.
     */
    private CircleImageView mHeadimg;
    private EditText mMoney;
    private EditText mTime;
    private EditText mAddress;
    private EditText mPhone;
    private EditText mDesc;
    private EditText mJob;
    private Button mSubmit;
}
