/*
 * A DialogFragment set up through its Builder, which writes straight into the instance's fields
 * and returns that instance from build(). onCreateView then reads those fields into the
 * dialog_confirm layout. Both buttons go through bindButton, whose flag chooses onConfirm or
 * onCancel. Every tap ends in dismiss(), whether or not a listener is set.
 */
package com.lib.wd.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lib.wd.R;

/**
 * A title, a text and two buttons; each button calls its listener method, then dismisses.
 */
public class ConfirmDialog extends DialogFragment {
    /**
     * These fields are set only through Builder; a null value shows as empty text.
     */
    private String title;
    private String content;
    private String cancelText;
    private String confirmText;
    /**
     * May stay null; the buttons then only dismiss.
     */
    private OnDialogClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view itself.
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        bindButton(view, R.id.tv_cancel, cancelText, false);
        bindButton(view, R.id.tv_confirm, confirmText, true);
        return view;
    }

    /**
     * The confirm flag picks the listener method a tap calls, and the listener is read at tap
     * time, not at bind time.
     */
    private void bindButton(View root, int id, String text, boolean confirm) {
        TextView button = root.findViewById(id);
        button.setText(text);
        button.setOnClickListener(v -> {
            // The listener runs before dismiss(), so it still sees the dialog attached.
            if (listener != null && confirm) listener.onConfirm(v);
            if (listener != null && !confirm) listener.onCancel(v);
            dismiss();
        });
    }

    public interface OnDialogClickListener {
        void onConfirm(View view);

        void onCancel(View view);
    }

    public static class Builder {
        /**
         * Each Builder wraps one dialog, and build() returns that same instance every time it is
         * called.
         */
        private final ConfirmDialog dialog = new ConfirmDialog();

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setContent(String content) {
            dialog.content = content;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            dialog.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            dialog.confirmText = confirmText;
            return this;
        }

        public Builder setListener(OnDialogClickListener listener) {
            dialog.listener = listener;
            return this;
        }

        public ConfirmDialog build() {
            return dialog;
        }
    }
}
