/*
 * Confirm-style dialog made only through its Builder, since the constructor is private. The
 * setters just store texts, listeners and the outside-touch flag; show() inflates the layout,
 * fills it, binds both buttons and shows it. A null title hides the title view and a null button
 * text hides that button, so leaving one button text unset gives a one-button dialog.
 */
package com.calvero.library.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calvero.library.R;

/**
 * A title, a message and two buttons. Each button runs its listener, if any, then closes the
 * dialog.
 */
public class CommonDialog extends Dialog {

    private CommonDialog(Context context) {
        super(context, R.style.lib_dialog);
    }

    public static class Builder {

        private final Context mContext;
        private String mTitle;
        private String mMessage;
        /**
         * Defaults to true, so a tap outside closes the dialog unless the caller turns it off.
         */
        private boolean mCanceledOnTouchOutside = true;
        private String mPositiveText;
        private String mNegativeText;
        private View.OnClickListener mPositiveListener;
        private View.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog, so one Builder can show several. The argument goes to
         * setCancelable; the outside-touch behaviour comes from the builder's own flag.
         */
        public CommonDialog show(boolean cancelable) {
            final CommonDialog dialog = new CommonDialog(mContext);
            dialog.setContentView(R.layout.lib_dialog_common);
            TextView title = dialog.findViewById(R.id.lib_dialog_title);
            TextView message = dialog.findViewById(R.id.lib_dialog_message);
            title.setText(mTitle);
            title.setVisibility(mTitle == null ? View.GONE : View.VISIBLE);
            // Unlike the title, a null message leaves its view empty but visible.
            message.setText(mMessage);
            bindButton(dialog, dialog.findViewById(R.id.lib_dialog_positive), mPositiveText, mPositiveListener);
            bindButton(dialog, dialog.findViewById(R.id.lib_dialog_negative), mNegativeText, mNegativeListener);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            dialog.show();
            return dialog;
        }

        /**
         * A button with text always closes the dialog on click: the listener, if set, runs first
         * and dismiss follows; a null listener makes the button close it and do nothing else.
         */
        private void bindButton(final Dialog dialog, TextView button, String text, final View.OnClickListener listener) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
