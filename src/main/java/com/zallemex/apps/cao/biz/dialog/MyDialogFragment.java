/*
 * Shows an AlertDialog whose content is chosen by an int type: a confirm dialog with two buttons,
 * or a tappable list. newInstance stores the type, items, title and message in the fragment
 * arguments, and onCreateDialog reads them back, so the dialog can be rebuilt from them when the
 * fragment is recreated. A click first dismisses the fragment and then goes to the optional
 * OnClickListener. onResume recolours the title divider.
 */
package com.zallemex.apps.cao.biz.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;

import com.zallemex.apps.cao.R;

public class MyDialogFragment extends DialogFragment {

    /**
     * Values for the "type" argument; any other value gives a dialog with only a title and a
     * message.
     */
    public static final int TYPE_CONFIRM = 0;
    public static final int TYPE_ITEMS = 1;

    public MyDialogFragment() {

    }

    /**
     * items is used only with TYPE_ITEMS; a null or empty title or message is left out by
     * onCreateDialog.
     */
    public static MyDialogFragment newInstance(int type, CharSequence[] items, String title, String message){
        MyDialogFragment f = new MyDialogFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putCharSequenceArray("items", items);
        args.putString("title", title);
        args.putString("message", message);
        f.setArguments(args);

        return f;
    }

    /**
     * Looks up two platform divider ids by name; getIdentifier returns 0 for a name it cannot
     * resolve and findViewById then gives null, so only the dividers that exist are coloured.
     */
    public static final void setDividerColor(Dialog dialog, int color) {
        Context context = dialog.getContext();
        int divierId = context.getResources().getIdentifier(
                "android:id/titleDividerTop", null, null);
        View divider = dialog.findViewById(divierId);
        int divierId2 = context.getResources().getIdentifier(
                "android:id/titleDivider", null, null);
        View divider2 = dialog.findViewById(divierId2);
        if (divider != null) {
            divider.setBackgroundColor(color);
        }
        if (divider2 != null) {
            divider2.setBackgroundColor(color);
        }
    }

    @Override @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        CharSequence[] items = getArguments().getCharSequenceArray("items");
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        int type = getArguments().getInt("type");
        if(!TextUtils.isEmpty(title)){
            builder.setTitle(title);
        }
        if(!TextUtils.isEmpty(message)){
            builder.setMessage(message);
        }

        if(type == TYPE_CONFIRM){
            // No listener here: this button just closes the dialog, and the fragment's
            // OnClickListener is not told.
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismiss();

                    // which is DialogInterface.BUTTON_POSITIVE for this button.
                    if(onClickListener!=null){
                        onClickListener.onClick(dialog, which);
                    }
                }
            });
        }else if(TYPE_ITEMS == type){
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismiss();

                    // which is the index into items of the tapped row, e.g. 2 for the third row.
                    if(onClickListener!=null){
                        onClickListener.onClick(dialog, which);
                    }
                }
            });
        }

        return builder.create();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume, once the dialog's views exist, so the divider lookup can find them.
        setDividerColor(getDialog(), getResources().getColor(R.color.theme_color));
    }

    /**
     * Held only in this instance, not in the arguments, so it is null after recreation until
     * setOnClickListener is called again.
     */
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    public static interface OnClickListener{
        void onClick(DialogInterface dialog, int which);
    }
}
