/*
 * Fills the recent-picks grid, telling the two kinds apart by type: a MyEmojicon is a face drawn
 * from its file, and any other Emojicon is shown as text.
 */
package com.zallemex.apps.cao.biz.expression.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.emoji.MyEmojicon;
import com.zallemex.apps.cao.R;

import java.util.List;

/**
 * Grid cells of recent picks: an emoji as text, a face as its image.
 */
public class ExpressionRecentsAdapter extends ArrayAdapter<Emojicon> {

    public ExpressionRecentsAdapter(Context context, List<Emojicon> recents) {
        // Passes 0 as the layout because getView inflates every cell itself.
        super(context, 0, recents);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.layout_emoji_recent, parent, false);
        TextView text = (TextView) view.findViewById(R.id.emojicon_icon);
        ImageView face = (ImageView) view.findViewById(R.id.imageview_face);
        Emojicon emoji = getItem(position);
        boolean isFace = emoji instanceof MyEmojicon;
        // Both visibilities are set on every bind because a recycled cell may have shown the other
        // kind.
        text.setVisibility(isFace ? View.GONE : View.VISIBLE);
        face.setVisibility(isFace ? View.VISIBLE : View.GONE);
        if (isFace) {
            ImageLoader.getInstance().displayImage("file://" + ((MyEmojicon) emoji).path, face);
        } else {
            text.setText(emoji.getEmoji());
        }
        return view;
    }
}
