/*
 * Shows at most one row, the post in flight, with its local picture and a status line picked from
 * PostTopic.status.
 */
package com.zallemex.apps.cao.biz.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallemex.apps.cao.R;
import com.zallemex.framework.adpter.BaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One row for the topic being posted: its picture and how far the post has got.
 */
public class PostTopicProgressAdapter extends BaseAdapter<PostTopic> {

    public PostTopicProgressAdapter(Context context) {
        super(context);
    }

    public void setTopic(PostTopic topic) {
        // Clearing first keeps the list to one entry; a null topic leaves it empty, so no row is
        // shown.
        clear();
        if (topic != null) add(topic);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_post_progress, parent, false);
        }
        PostTopic topic = getItem(position);
        ImageLoader.getInstance().displayImage("file://" + topic.localPath, (ImageView) convertView.findViewById(R.id.post_image));
        ((TextView) convertView.findViewById(R.id.post_tip)).setText(topic.status == 1 ? "发布成功"
                : topic.status == 2 ? "发布失败" : "正在发布");
        return convertView;
    }
}
