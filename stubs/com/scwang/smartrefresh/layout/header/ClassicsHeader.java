/*
 * Stand-in for SmartRefreshLayout 1.x's header.ClassicsHeader: a small working replacement written
 * for this project. A centred text telling pulling, release-to-refresh and refreshing apart.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Only the text is shown, without ClassicsHeader's arrow, progress icon and last-update time.
 */
public class ClassicsHeader extends TextView {

    public static final int STATE_PULLING = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_REFRESHING = 2;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setState(STATE_PULLING);
    }

    public void setState(int state) {
        if (state == STATE_REFRESHING) {
            setText("正在刷新...");
        } else if (state == STATE_RELEASE) {
            setText("释放立即刷新");
        } else {
            setText("下拉可以刷新");
        }
    }
}
