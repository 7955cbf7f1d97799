/*
 * Grid adapter for Topic items with two cell layouts: an image thumbnail for topics without text
 * and a text cell for topics with text. The view type decides which layout is inflated and which
 * holder field is filled. Tapping a cell opens the topic's detail screen unless
 * Util.isFastDoubleClick reports the tap as a fast double click.
 */
package com.zallemex.apps.cao.biz.tag.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.topic.model.Topic;
import com.zallemex.apps.cao.biz.detail.TopicDetailActivity;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.adpter.BaseAdapter;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ThemeGridAdapter extends BaseAdapter<Topic> {

    public ThemeGridAdapter(Context context) {
        super(context);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a topic whose txt is null or empty gets
     * type 0 (image), and any other topic gets type 1 (text).
     */
    @Override
    public int getItemViewType(int position) {
        Topic Topic = getItem(position);
        if(TextUtils.isEmpty(Topic.txt)) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay 2 to match the values getItemViewType returns. The list then only hands back a
        // convertView of the same type, so the holder already has the field that type needs.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            if(type == 0) {
                convertView = inflater.inflate(R.layout.item_thumb_image_ct, null);
                holder.thumbImage = (ImageView) convertView.findViewById(R.id.image);
            }else {
                convertView = inflater.inflate(R.layout.item_thumb_txt_ct, null);
                holder.thumbText = (TextView)convertView.findViewById(R.id.txt);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Topic item = getItem(position);
        if(type == 0) {
            ImageLoader.getInstance().displayImage(item.pic.thumbUrl, holder.thumbImage , DisplayImageOptionsHelper.getDisplayOptions(R.drawable.default_loading_img));
        }else {
            holder.thumbText.setText(item.txt);
        }

        // Set on every bind, so the listener captures the item now at this position, not the one a
        // recycled cell showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Util.isFastDoubleClick()) {
                    // The context given to the constructor has to be a FragmentActivity, or this
                    // cast throws.
                    TopicDetailActivity.start((FragmentActivity) context, item.id);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView thumbImage;
        TextView thumbText;
    }
}
