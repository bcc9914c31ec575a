/*
 * Base for the library's fragments. onCreateView inflates getContentLayoutId() without attaching
 * it, and onViewCreated then calls initWidget(root) before initData(). The toast and progress
 * helpers cast the host to BaseActivity, so a fragment that uses them must be hosted by one or the
 * cast throws ClassCastException.
 */
package com.calvero.library.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Inflates getContentLayoutId(), then calls initWidget(root) and initData() once the view exists.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set at attach time, so it is already available in onCreateView and both init hooks.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidget(view);
        initData();
    }

    protected abstract int getContentLayoutId();

    protected void initWidget(View root) {
    }

    protected void initData() {
    }

    /** The toast and the progress dialog are the hosting BaseActivity's. */
    public void showToastC(String msg) {
        ((BaseActivity) requireActivity()).showToastC(msg);
    }

    /**
     * Passes a null message on to the host's showProgress.
     */
    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String msg) {
        ((BaseActivity) requireActivity()).showProgress(msg);
    }

    public void dismisProgress() {
        ((BaseActivity) requireActivity()).dismisProgress();
    }
}
