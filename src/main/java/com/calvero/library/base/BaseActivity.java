/*
 * Base for the library's activities. onCreate inflates getContentLayoutId(), stores the context
 * and the support fragment manager, registers with AppManager, then calls initView() before
 * initData(), so data loading can use views that already exist. Each activity also owns at most
 * one modal progress dialog, built on first use and reused, and a centred short toast. onDestroy
 * closes the dialog and unregisters from AppManager before the framework's own teardown.
 */
package com.calvero.library.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.calvero.library.manager.AppManager;

/**
 * Sets the layout from getContentLayoutId(), registers the activity with AppManager, then calls
 * initView() and initData().
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected FragmentManager mFragmentManager;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView(), so findViewById in subclasses finds the inflated
        // views.
        setContentView(getContentLayoutId());
        mContext = this;
        mFragmentManager = getSupportFragmentManager();
        // Paired with removeActivity in onDestroy, so AppManager holds each activity from creation
        // until destruction.
        AppManager.getInstance().addActivity(this);
        initView();
        initData();
    }

    protected abstract int getContentLayoutId();

    protected void initView() {
    }

    protected abstract void initData();

    /**
     * 屏幕中间的提示
     */
    public void showToastC(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Shows a modal progress dialog. While one is showing, a second call keeps it as it is.
     */
    public void showProgress(String msg) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }
        // The dialog is built once and kept; later calls only replace its message and show it
        // again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void dismisProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog first keeps it from staying on screen over an activity that is being
        // destroyed.
        dismisProgress();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
