/*
 * Builds a simple alert dialog from the dialog_custom layout through view binding. Callers set
 * text, listeners and colours on CustomDialog.Builder in any order, then create() inflates the
 * layout. It hides an empty title or button and wires each shown button to its listener or to
 * dismiss. create() does not show the dialog; the caller calls show() on the result, and each
 * create() call makes a new dialog.
 */
package com.ixtevo.emergencycall.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ixtevo.emergencycall.databinding.DialogCustomBinding;

/**
 * 版本更新; only its dialog (CustomDialog) is used by the app.
 */
public class VersionUpdataHelper {

    /**
     * 自定义提示框 (dialog_custom): title, message, a positive and a negative button.
     */
    public static class CustomDialog extends Dialog {

        public CustomDialog(Context context) {
            super(context);
        }

        /**
         * Only holds values until create(). Unset strings are null and unset colours are 0, which
         * the bind step treats as "hide" and "keep layout colour".
         */
        public static class Builder {
            private final Context context;
            private String title;
            private String message;
            private String positiveText;
            private String negativeText;
            /**
             * Because 0 means "no change", a fully transparent black (0x00000000) cannot be set as
             * a text colour.
             */
            private int positiveTextColor;
            private int negativeTextColor;
            private DialogInterface.OnClickListener positiveListener;
            private DialogInterface.OnClickListener negativeListener;

            public Builder(Context context) {
                this.context = context;
            }

            /**
             * null or empty hides the title
             */
            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setMessage(String message) {
                this.message = message;
                return this;
            }

            public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
                this.positiveText = text;
                this.positiveListener = listener;
                return this;
            }

            public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
                this.negativeText = text;
                this.negativeListener = listener;
                return this;
            }

            /**
             * 按钮文字颜色 (color values); 0 keeps the layout's colour.
             */
            public Builder setButtonTextColor(int positiveColor, int negativeColor) {
                this.positiveTextColor = positiveColor;
                this.negativeTextColor = negativeColor;
                return this;
            }

            /**
             * A button with no text is hidden; a button with no listener just closes the dialog.
             */
            public CustomDialog create() {
                final CustomDialog dialog = new CustomDialog(context);
                // Must run before setContentView, since Android rejects window features requested
                // after content is added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                DialogCustomBinding binding = DialogCustomBinding.inflate(LayoutInflater.from(context));
                dialog.setContentView(binding.getRoot());

                // isEmpty treats both null and "" as no title.
                if (TextUtils.isEmpty(title)) {
                    binding.tvDialogTitle.setVisibility(View.GONE);
                } else {
                    binding.tvDialogTitle.setText(title);
                }
                // A null message shows as empty text.
                binding.tvDialogMessage.setText(message);

                bindButton(binding.btnDialogPositive, positiveText, positiveTextColor, positiveListener, dialog,
                        DialogInterface.BUTTON_POSITIVE);
                bindButton(binding.btnDialogNegative, negativeText, negativeTextColor, negativeListener, dialog,
                        DialogInterface.BUTTON_NEGATIVE);
                return dialog;
            }

            private static void bindButton(Button button, String text, int textColor,
                                           DialogInterface.OnClickListener listener, Dialog dialog, int which) {
                // A button without text is hidden, so a listener set with null or "" text is never
                // called.
                if (TextUtils.isEmpty(text)) {
                    button.setVisibility(View.GONE);
                    return;
                }
                button.setText(text);
                // 0 skips setTextColor and keeps the colour from the layout.
                if (textColor != 0) button.setTextColor(textColor);
                // With a listener set, the dialog is not dismissed automatically. The listener
                // gets the dialog and which (BUTTON_POSITIVE or BUTTON_NEGATIVE) and must call
                // dismiss itself if it should close.
                button.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
