/*
 * Edit field that puts its clear drawable in the right compound slot whenever it is focused and
 * not empty. The focus and text callbacks recompute that state, and a touch release inside the
 * icon's horizontal band empties the text. The left, top and bottom compound drawables are kept as
 * they are.
 */
package com.calvero.library.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.calvero.library.R;

/**
 * An EditText that shows a clear icon at its right while it has focus and text; tapping the icon
 * empties it.
 */
public class EditTextWithDel extends AppCompatEditText {

    private Drawable mClearDrawable;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.lib_ic_clear);
        // setCompoundDrawables draws a drawable only within its bounds, so they are set once here
        // to the intrinsic size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Applies the starting state, since any text callback before this point found no drawable.
        setClearIconVisible(hasFocus() && length() > 0);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        setClearIconVisible(hasFocus() && text.length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Requiring slot 2 to hold mClearDrawable ignores taps in that area while the icon is
        // hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mClearDrawable) {
            float x = event.getX();
            // The band runs from where the total right padding begins to the inner edge of the
            // plain padding: with width 300, total right padding 60 and padding 12, x from 240 to
            // 288 clears.
            if (x >= getWidth() - getTotalPaddingRight() && x <= getWidth() - getPaddingRight()) {
                setText("");
            }
        }
        // The event still reaches super, so cursor placement and focus work normally.
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        // onTextChanged runs from the super constructor, before init()
        if (mClearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
