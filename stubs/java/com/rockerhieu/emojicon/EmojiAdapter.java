// Stand-in for the emojicon library's com.rockerhieu.emojicon.EmojiAdapter (public here): one emoji per TextView.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.List;

public class EmojiAdapter extends ArrayAdapter<Emojicon> {
    public EmojiAdapter(Context context, List<Emojicon> data) {
        super(context, 0, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A plain TextView at 26sp takes the place of the library's inflated item layout with its
        // EmojiconTextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(26);
        view.setText(getItem(position).getEmoji());
        return view;
    }
}
