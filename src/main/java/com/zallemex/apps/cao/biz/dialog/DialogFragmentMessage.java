/*
 * Shows a confirm dialog whose title is a caller-supplied message. It has a cancel button that
 * only closes it and a confirm button that closes it and then notifies an optional listener.
 * newInstance stores the message in the fragment arguments, and onCreateDialog reads it back from
 * there. Callers register the listener separately with setOnConfirmListener. Each time the
 * fragment resumes, the title dividers are recoloured to the theme colour.
 */
package com.zallemex.apps.cao.biz.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.zallemex.apps.cao.R;

public class DialogFragmentMessage extends DialogFragment {
    /**
     * Set only through setOnConfirmListener; while it is null, confirming just dismisses the
     * dialog.
     */
    OnClickListener listener;

    public interface OnClickListener {
        void onConfirm(DialogInterface dialog, int which);
    }

    public static DialogFragmentMessage newInstance(String message) {
        DialogFragmentMessage fragment = new DialogFragmentMessage();

        Bundle bundle = new Bundle();
        bundle.putString("message", message);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * 设置dialog分割线颜色
     */
    public static final void tintDividers(Dialog dialog, int color) {
        Context context = dialog.getContext();

        // The divider ids are looked up by name at run time, so the code compiles without them; a
        // dialog that lacks either view is left alone by the null checks below.
        int topId = context.getResources().getIdentifier("android:id/titleDividerTop", null, null);
        int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);

        View dividerTop = dialog.findViewById(topId);
        View divider = dialog.findViewById(dividerId);

        if (dividerTop != null)
            dividerTop.setBackgroundColor(color);
        if (divider != null)
            divider.setBackgroundColor(color);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The message becomes the dialog title; no body text is set.
        builder.setTitle(getArguments().getString("message"));
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses before calling back, so the listener runs while the dialog is already
                // closing.
                dismiss();
                if (listener != null) {
                    listener.onConfirm(dialog, which);
                }
            }
        });
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // By the time onResume runs, the dialog is showing, so its divider views can be found in
        // its view tree.
        tintDividers(getDialog(), getResources().getColor(R.color.theme_color));
    }

    public void setOnConfirmListener(OnClickListener listener) {
        this.listener = listener;
    }
}
