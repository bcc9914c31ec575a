package com.calvero.library.tools.dialog;

import com.calvero.library.R;

public class DialogUtils {

    /**
     * A dialog style with no title and a transparent window background.
     */
    public static int getStyle() {
        // The same style CommonDialog passes to its constructor.
        return R.style.lib_dialog;
    }
}
