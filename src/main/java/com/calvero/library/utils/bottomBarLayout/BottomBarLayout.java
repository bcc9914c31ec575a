/*
 * Gathers its BottomBarItem children once inflation ends, giving each a position in the order
 * found and a click listener. mCurrentItem holds the selected position; select() moves the
 * highlight and then informs the listener. Items added in code after inflation are not tracked.
 */
package com.calvero.library.utils.bottomBarLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the BottomBarItem children declared in XML. Item 0 starts selected; tapping another item
 * selects it and tells the listener.
 */
public class BottomBarLayout extends LinearLayout {

    private final List<BottomBarItem> mItems = new ArrayList<>();
    private int mCurrentItem = 0;
    private OnItemSelectedListener mOnItemSelectedListener;

    public BottomBarLayout(Context context) {
        super(context);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof BottomBarItem)) {
                continue;
            }
            // Positions count only BottomBarItem children: with children [item, divider, item] the
            // second item gets 1, not 2.
            final int position = mItems.size();
            mItems.add((BottomBarItem) child);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
        }
        // With no items nothing is highlighted; otherwise position 0 starts selected.
        if (!mItems.isEmpty()) {
            mItems.get(mCurrentItem).setStatus(true);
        }
    }

    private void select(int position) {
        // Tapping the item already selected changes nothing and does not call the listener.
        if (position == mCurrentItem) {
            return;
        }
        int previous = mCurrentItem;
        mItems.get(previous).setStatus(false);
        mItems.get(position).setStatus(true);
        mCurrentItem = position;
        // The listener runs after the highlight has moved and receives both the previous and the
        // new position.
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(mItems.get(position), previous, position);
        }
    }

    /**
     * Passing null stops notifications.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}
