// Stands in for CircleDialog (com.mylhyl:circleDialog): a dialog built by a chain, showing a text or an input box with one button.
package com.mylhyl.circledialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mylhyl.circledialog.view.listener.OnInputClickListener;

public class CircleDialog {

    public static class Builder {
        private final Activity activity;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private String title;
        private String text;
        private String inputText;
        private String inputHint;
        private int inputCounterColor;
        private boolean autoShowKeyboard;
        private String positiveText;
        private View.OnClickListener positiveListener;
        private OnInputClickListener inputListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setInputText(String text) {
            this.inputText = text;
            return this;
        }

        public Builder setInputHint(String hint) {
            this.inputHint = hint;
            return this;
        }

        public Builder setInputCounterColor(int color) {
            this.inputCounterColor = color;
            return this;
        }

        public Builder autoInputShowKeyboard() {
            this.autoShowKeyboard = true;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveInput(String text, OnInputClickListener listener) {
            this.positiveText = text;
            this.inputListener = listener;
            return this;
        }

        public Dialog show() {
            // The stub builds the dialog on the platform AlertDialog, so it looks like a system
            // dialog; the library draws its own rounded dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setCancelable(cancelable)
                    .setPositiveButton(positiveText, null);
            if (text != null) {
                builder.setMessage(text);
            }
            final EditText input = inputListener == null ? null : new EditText(activity);
            if (input != null) {
                input.setText(inputText);
                input.setHint(inputHint);
                input.setSelection(input.getText().length());
                // The counter under the box shows how many characters are typed.
                final TextView counter = new TextView(activity);
                counter.setGravity(Gravity.END);
                if (inputCounterColor != 0) {
                    counter.setTextColor(inputCounterColor);
                }
                counter.setText(String.valueOf(input.getText().length()));
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        counter.setText(String.valueOf(s.length()));
                    }
                });
                LinearLayout box = new LinearLayout(activity);
                box.setOrientation(LinearLayout.VERTICAL);
                int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
                box.setPadding(padding, padding / 2, padding, 0);
                box.addView(input);
                box.addView(counter);
                builder.setView(box);
            }
            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (autoShowKeyboard) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (inputListener != null) {
                        inputListener.onClick(input.getText().toString(), v);
                    } else if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                }
            });
            return dialog;
        }
    }
}
