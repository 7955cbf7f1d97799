/*
 * Turns each TagBean into a row of the item_topic layout. Each row shows a tag picture, the tag
 * prefixed with '#', its topic count with a fixed suffix, and a badge shown only for recommended
 * tags. Each row is reused through a ViewHolder stored as its tag. ButterKnife fills the holder's
 * fields once, when the row is first inflated.
 */
package com.zallemex.apps.cao.biz.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.explore.model.TagBean;
import com.zallemex.framework.adpter.BaseAdapter;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TagCompletionAdapter extends BaseAdapter<TagBean> {

    public TagCompletionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_topic, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        TagBean model = getItem(position);
        ImageLoader.getInstance().displayImage(model.picture.url, holder.headpic, DisplayImageOptionsHelper.getDisplayOptions(R.drawable.default_tag_bg));
        // For tag "cat" with topicCount 12, the row reads "#cat" and "12条槽图".
        holder.tag.setText("#"+model.tag);
        holder.topicnum.setText(model.topicCount + "条槽图");
        // Both branches set the visibility because a recycled row may still show the badge of the
        // tag it last displayed.
        if(model.recommended){
            holder.tuijian.setVisibility(View.VISIBLE);
        }else {
            holder.tuijian.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.avatar) ImageView headpic;
        @InjectView(R.id.find_title) TextView tag;
        @InjectView(R.id.find_number) TextView topicnum;
        @InjectView(R.id.find_tuijian) ImageView tuijian;
        ViewHolder(View view) {
            // Fills the four annotated fields by looking up their ids inside the inflated row.
            ButterKnife.inject(this, view);
        }
    }

}
