/*
 * Signs a user in against the local user table. The phone field is prefilled from the stored
 * "xyjz_phone" profile value. The password field carries a tappable eye icon that switches between
 * masked and plain text. On login, the inputs are checked in order: phone present, phone format,
 * password present. After a 2000 ms main-thread delay, the row for that phone is fetched and its
 * password compared. A match stores the phone, name, a login flag and the id through Hawk, posts a
 * MessageEvent on the default EventBus and closes the screen.
 */
package com.calvero.wzhshq.activity.login;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calvero.library.activity.web.AgentWebActivity;
import com.calvero.library.base.BaseActivity;
import com.calvero.library.storge.LattePreference;
import com.calvero.library.utils.CommonUtils;
import com.calvero.library.utils.EditTextWithDel;
import com.calvero.wzhshq.R;
import com.calvero.wzhshq.bean.MessageEvent;
import com.calvero.wzhshq.utils.SQLdm;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditTextWithDel mPhone;
    private EditText mPassword;
    private Button mLoginGo;
    private TextView mRegister;

    private String phone;

    private TextView mYonghu;
    private TextView mYinsi;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("登录");

        phone = LattePreference.getCustomAppProfile("xyjz_phone");

        mPhone = findViewById(R.id.phone);
        mPhone.setText(phone);
        mPassword = findViewById(R.id.password);
        mLoginGo = findViewById(R.id.login_go);
        mLoginGo.setOnClickListener(this);
        mRegister = findViewById(R.id.register);
        mRegister.setOnClickListener(this);
        mYonghu = findViewById(R.id.yonghu);
        mYonghu.setOnClickListener(this);
        mYinsi = findViewById(R.id.yinsi);
        mYinsi.setOnClickListener(this);

        // Index 2 is the right-hand compound drawable, so the layout must give the password field
        // a right drawable or the next line fails.
        final Drawable[] drawables = mPassword.getCompoundDrawables();//获取EditText两边的图片
        final int eyeWidth = drawables[2].getBounds().width();//小眼睛的宽度
        final Drawable drawableEyeOpen = getResources().getDrawable(R.drawable.show_password);//明文显示的图片
        // setCompoundDrawables draws each drawable within its own bounds. Copying the closed eye's
        // bounds puts the open eye at the same size and place; without bounds it would not appear.
        drawableEyeOpen.setBounds(drawables[2].getBounds());//这一步一定要做
        mPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               // This check comes before the ACTION_UP filter, so while the field is empty every
               // touch event, down and up alike, shows the toast and skips the toggle.
               if (mPassword.length() == 0) {
                   showToastC("请先输入密码");
                   return false;
               }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The hit area covers the icon plus the right padding. With width 600,
                    // eyeWidth 48 and paddingRight 24, leftEdge is 528, so an up event at x 550
                    // toggles and one at x 500 does not.
                    float leftEdge = v.getWidth() - eyeWidth - mPassword.getPaddingRight();//小眼睛的左边框X
                    float rightEdge = v.getWidth();//小眼睛的右边距（开始点击X小于右边距并且大于左边距时才会触发事件）
                    float bottomEdge = v.getHeight();//底径
                    float touch_X = event.getX();//获取触摸事件的X
                    float touch_Y = event.getY();//获取触摸事件的Y

                    if (touch_X < rightEdge && touch_X > leftEdge && touch_Y > 0 && touch_Y < bottomEdge) {
                        isHideFirst = !isHideFirst;
                        if (isHideFirst) {//切换为密文
                            mPassword.setCompoundDrawables(null, null, drawables[2], null);//将下图换成小眼睛
                            mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置为默认的输入模式，其实就是密文
                        } else {//切换为明文
                            mPassword.setCompoundDrawables(null, null, drawableEyeOpen, null);//把图片换成睁开的眼睛
                            mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//设置成明文显示
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch itself, for focus,
                // cursor and keyboard.
                return false;
                }
        });
    }

    /**
     * true means the password is masked, so the first hit on the icon flips it to false and shows
     * plain text. Declared after initView, but as an instance field it is set at construction,
     * before any touch.
     */
    private boolean isHideFirst = true;//用于记录点击明文密文的初始状态

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yinsi:
                startActivity(new Intent(mContext, AgentWebActivity.class).putExtra("url", "file:///android_asset/privacy_policy.html").putExtra("title", "隐私协议"));
                break;
            case R.id.yonghu:
                startActivity(new Intent(mContext, AgentWebActivity.class).putExtra("url", "file:///android_asset/user_agreement.html").putExtra("title", "用户协议"));
                break;
            case R.id.register:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.login_go:
                if (TextUtils.isEmpty(mPhone.getText().toString())) {
                    showToastC("请输入手机号");
                    return;
                }
                if (!CommonUtils.isMobile(mPhone.getText().toString())) {
                    showToastC("请输入正确手机号");
                    return;
                }
                if (TextUtils.isEmpty(mPassword.getText().toString())) {
                    showToastC("请输入密码");
                    return;
                }
                showProgress("登录中");
                // The lookup runs on the main thread after a fixed 2000 ms. Each outcome branch
                // dismisses the progress dialog itself.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SQLiteDatabase database = new SQLdm().openDatabase(getApplicationContext());

                        String[] phone = {mPhone.getText().toString()};
                        // The phone is bound as a ? argument rather than joined into the SQL text.
                        Cursor cur = database.rawQuery("select * from user where phone = ?", phone);
                        if (cur.getCount() == 0) {
                            dismisProgress();
                            showToastC("该手机号未注册");
                        } else {
                            String password = "";
                            String name = "";
                            int id = 0;

                            // If several rows share the phone, only the first is used.
                            if (cur.moveToFirst()) {
                               password = cur.getString(cur.getColumnIndex("password"));
                               name = cur.getString(cur.getColumnIndex("name"));
                               id = cur.getInt(cur.getColumnIndex("id"));
                            }

                            // Exact, case-sensitive comparison with the typed text.
                            if (!password.equals(mPassword.getText().toString())) {
                                dismisProgress();
                                showToastC("密码错误");
                            } else {
                                Hawk.put("xyjz_phone", mPhone.getText().toString());
                                Hawk.put("xyjz_name", name);
                                Hawk.put("xyjz_already_login", "1");
                                Hawk.put("xyjz_userId", ""+id);

                                dismisProgress();
                                // Posted only on success, after the profile values are stored, so
                                // a subscriber that reads them finds them set.
                                EventBus.getDefault().post(new MessageEvent(1, 0));
                                finish();
                            }
                        }
                        cur.close();
                    }
                }, 2000);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a number RegisterActivity saved under this key appears when
        // that screen finishes back to this one.
        phone = LattePreference.getCustomAppProfile("xyjz_phone");
        mPhone.setText(phone);
    }
}
