/*
 * Dialog with a title, a message and one button, built through the nested Builder. The setters
 * store text, either as given or read from a resource id. create inflates widget_face_dialog under
 * the DefaultDialog style and fills it in, hiding the button when no button text was set.
 */
package com.soltera.smartschool.student.user.face;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltera.smartschool.student.R;

/**
 * 自定义的dialog
 */
public class DefaultDialog extends Dialog {

    public DefaultDialog(Context context) {
        super(context);
    }

    public DefaultDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * DefaultDialog的内部类Builder
     * 静态内部类，可实现实例化内部类，而不依赖外部类实例
     */
    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String negative;
        private OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // getText returns a CharSequence, and the cast needs the resource to be plain text,
            // since styled text is not a String.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * 设置Title
         * @param title
         * @return
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置负面的一个按钮及其点击listener
         * @param negative
         * @param listener
         * @return
         */
        public Builder setNegativeButton(int negative,
                                         OnClickListener listener) {
            this.negative = (String) context.getText(negative);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negative,
                                         OnClickListener listener) {
            this.negative = negative;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 该方法的返回值和Builder中set的返回对象不同
         * 该方法返回一个dialog对象，而其他方法返回的都是builder对象
         * @return
         */
        public DefaultDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final DefaultDialog dialog = new DefaultDialog(context,
                    R.style.DefaultDialog);
            View layout = inflater.inflate(R.layout.widget_face_dialog, null);
            // The same layout is later passed to setContentView, which replaces the content with
            // that view.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the title
            ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
            // set the negative button
            if (negative != null)
            {
                ((TextView) layout.findViewById(R.id.dialog_button)).setText(negative);
                // With text but no listener, the button shows and does nothing when clicked. The
                // listener receives this dialog and BUTTON_NEGATIVE, and closing the dialog is
                // left to it.
                if (negativeButtonClickListener != null)
                {
                    layout.findViewById(R.id.dialog_button).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v)
                                {
                                    negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            }
            else
                layout.findViewById(R.id.dialog_button).setVisibility(View.GONE);
            // set the message
            if (message != null)
                ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);

            // The title is set even when null, but a null message leaves the layout's own text in
            // place.
            dialog.setContentView(layout);

            return dialog;
        }
    }
}
