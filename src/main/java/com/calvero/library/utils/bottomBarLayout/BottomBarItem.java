/*
 * Vertical tab built in its constructor: two icon resource ids and the label text are read from
 * XML attributes, then a 24dp ImageView and a 12sp TextView are added in code and the item starts
 * unselected. setStatus swaps the icon and text colour; it is package-private, so only classes in
 * this package, such as BottomBarLayout, can switch it.
 */
package com.calvero.library.utils.bottomBarLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvero.library.R;

/**
 * One tab of BottomBarLayout: an icon above a text. Selected it shows iconSelected and the
 * highlight colour, otherwise iconNormal and grey.
 */
public class BottomBarItem extends LinearLayout {

    private static final int COLOR_NORMAL = Color.parseColor("#999999");
    private static final int COLOR_SELECTED = Color.parseColor("#1d9dff");

    private int mIconNormal;
    private int mIconSelected;
    private ImageView mImageView;
    private TextView mTextView;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A missing icon attribute gives resource id 0; a missing text gives null.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        mIconNormal = ta.getResourceId(R.styleable.BottomBarItem_iconNormal, 0);
        mIconSelected = ta.getResourceId(R.styleable.BottomBarItem_iconSelected, 0);
        String text = ta.getString(R.styleable.BottomBarItem_itemText);
        // Values are read before recycle, which hands the TypedArray back for reuse.
        ta.recycle();

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // Converts 24dp to pixels: at density 3.0 this is 72 px; the cast drops any fraction.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams(iconSize, iconSize));

        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTextView.setText(text);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setStatus(false);
    }

    void setStatus(boolean selected) {
        mImageView.setImageResource(selected ? mIconSelected : mIconNormal);
        mTextView.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    }
}
