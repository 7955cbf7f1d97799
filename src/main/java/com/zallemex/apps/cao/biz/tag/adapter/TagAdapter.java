/*
 * Extends TopicAdapter with two compact thumbnail rows: a topic with no text is shown as an image,
 * and a topic with text is shown as its text. getItemViewType picks type 2 or 3 for every position
 * but the last when thumbnails are enabled, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it before handing on to the parent's bind. Tapping either row opens the
 * topic detail screen for that topic's id.
 */
package com.zallemex.apps.cao.biz.tag.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.biz.detail.TopicDetailActivity;
import com.zallemex.apps.cao.biz.home.adapter.TopicAdapter;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TagAdapter extends TopicAdapter {
    /**
     * When false, every position uses the parent's view types; changing it does not refresh the
     * list by itself.
     */
    boolean thumbEnabled = true;

    public TagAdapter(Context context) {
        super(context);
    }

    public void setThumbEnabled(boolean enabled) {
        thumbEnabled = enabled;
    }

    @Override
    public int getItemViewType(int i) {
        // 2: image thumbnail, 3: text thumbnail; the last position is left to the parent adapter
        if (thumbEnabled && i != getItemCount() - 1) {
            // Type 2 is chosen when the topic has no text, so such topics must carry a picture, or
            // binding will fail on pic.url.
            return TextUtils.isEmpty(getTopic(i).txt) ? 2 : 3;
        } else {
            // With five items, positions 0 to 3 get type 2 or 3 and position 4 takes the parent's
            // type, as do all positions when thumbnails are off.
            return super.getItemViewType(i);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Codes 2 and 3 must match those returned by getItemViewType; any other code is left to
        // the parent to build.
        if (i == 2) {
            return new ImageViewHolder(View.inflate(context, R.layout.item_thumb_image, null));
        } else if (i == 3) {
            return new TextViewHolder(View.inflate(context, R.layout.item_thumb_txt, null));
        }
        return super.onCreateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int type = getItemViewType(i);
        if (type == 2) {
            Topic topic = getTopic(i);
            ImageViewHolder holder = (ImageViewHolder) viewHolder;
            ImageLoader.getInstance().displayImage(topic.pic.url, holder.imageView, DisplayImageOptionsHelper.getOptions(R.drawable.default_9_item_bg));
        } else if (type == 3) {
            Topic topic = getTopic(i);
            TextViewHolder holder = (TextViewHolder) viewHolder;
            holder.textView.setText(topic.txt);
        }
        // Runs for every type, so the parent's bind also receives the thumbnail holders after they
        // are filled.
        super.onBindViewHolder(viewHolder, i);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectView(R.id.image)
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps for which Util.isFastDoubleClick reports true are ignored.
            if (!Util.isFastDoubleClick()) {
                // getPosition gives the holder's current position; the adapter's context must be a
                // FragmentActivity or the cast throws.
                Topic topic = TagAdapter.this.getTopic(getPosition());
                TopicDetailActivity.launch((FragmentActivity) TagAdapter.this.context, topic.id);
            }
        }
    }

    public class TextViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectView(R.id.txt)
        TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Same flow as the image row: skip taps flagged by Util.isFastDoubleClick, then open
            // the detail screen for the topic at this holder's position.
            if (!Util.isFastDoubleClick()) {
                Topic topic = TagAdapter.this.getTopic(getPosition());
                TopicDetailActivity.launch((FragmentActivity) TagAdapter.this.context, topic.id);
            }
        }
    }
}
