/*
 * Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: a small working replacement written for
 * this project. A vertical layout with the header above its one content child: a downward drag
 * while the content is at its top opens the header; released past the header height it shows
 * the refreshing text and calls onRefresh once, until finishRefresh() hides the header again.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private final int mTouchSlop;
    private ClassicsHeader mHeader;
    private float mHeaderHeightDp = 100f;
    private boolean mEnableAutoLoadMore;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private float mDownY;
    private int mPull;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setRefreshHeader(ClassicsHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setPull(0);
        return this;
    }

    @Override
    public RefreshLayout setHeaderHeight(float heightDp) {
        mHeaderHeightDp = heightDp;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        // The flag is stored but never read, so nothing is loaded at the end of the content,
        // whereas the library loads more automatically when the content is scrolled to its end.
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        setPull(0);
        return this;
    }

    private int headerHeightPx() {
        return (int) (mHeaderHeightDp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private boolean contentCanScrollUp() {
        View content = getChildAt(getChildCount() - 1);
        return content != null && content != mHeader && content.canScrollVertically(-1);
    }

    private void setPull(int pull) {
        mPull = pull;
        if (mHeader == null) {
            return;
        }
        mHeader.getLayoutParams().height = pull;
        mHeader.setVisibility(pull > 0 ? VISIBLE : GONE);
        if (mRefreshing) {
            mHeader.setState(ClassicsHeader.STATE_REFRESHING);
        } else {
            mHeader.setState(pull >= headerHeightPx() ? ClassicsHeader.STATE_RELEASE : ClassicsHeader.STATE_PULLING);
        }
        mHeader.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mHeader == null || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return ev.getY() - mDownY > mTouchSlop && !contentCanScrollUp();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeader == null || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The header follows the finger one to one and jumps closed without animation,
                // whereas the library damps the drag and animates the header open and shut.
                setPull(Math.max(0, (int) (ev.getY() - mDownY)));
                return true;
            case MotionEvent.ACTION_UP:
                if (mPull >= headerHeightPx()) {
                    mRefreshing = true;
                    setPull(headerHeightPx());
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else {
                    setPull(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPull(0);
                return true;
        }
        return false;
    }
}
