/*
 * Turns a list of Tag items into RecyclerView rows. View type 0 gets a TagViewHolder inflated from
 * item_subject, and onBindViewHolder fills it with the tag image, the "#"-prefixed name, the topic
 * count and a recommended badge. Every other view type is created and bound by RecyclerAdapter2.
 * The click and long-click listeners are stored on the adapter and read by each TagViewHolder at
 * tap time, so they can be set or replaced after rows already exist.
 */
package com.zallemex.apps.cao.biz.subject.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Tag;
import com.zallemex.apps.cao.biz.recylerview.RecyclerAdapter2;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SubjectAdapter extends RecyclerAdapter2<RecyclerView.ViewHolder, Tag> {

    /**
     * Either listener may be null; TagViewHolder checks before calling it.
     */
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;

    public SubjectAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            // Inflating with a null parent means the root layout params in item_subject are not
            // resolved against the RecyclerView.
            View view = View.inflate(context, R.layout.item_subject, null);
            holder = new TagViewHolder(view);
        } else {
            // Any non-zero view type is left to RecyclerAdapter2 to create.
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TagViewHolder) {
            Tag item = getItem(position);
            // With no pic the default background is set directly, so a recycled row never keeps
            // the previous tag's image.
            if (item.pic != null) {
                ImageLoader.getInstance().displayImage(item.pic.src, ((TagViewHolder)holder).headpic, DisplayImageOptionsHelper.getDisplayOptions(R.drawable.default_tag_bg));
            } else {
                ((TagViewHolder)holder).headpic.setImageResource(R.drawable.default_tag_bg);
            }
            ((TagViewHolder)holder).tag.setText("#" + item.tag);
            ((TagViewHolder)holder).topicnum.setText(item.topicnum + "条槽图");

            if (item.isrecommend) {
                ((TagViewHolder)holder).tuijian.setVisibility(View.VISIBLE);
            } else {
                ((TagViewHolder)holder).tuijian.setVisibility(View.GONE);
            }
        }
        // The base bind runs for every holder, including TagViewHolder rows after they are filled
        // above.
        super.onBindViewHolder(holder, position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Click handling lives on the whole row; positions are reported through getLayoutPosition() to the listeners
     * set on the adapter.
     */
    class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @InjectView(R.id.avatar)
        ImageView headpic;

        @InjectView(R.id.find_title)
        TextView tag;

        @InjectView(R.id.find_number)
        TextView topicnum;

        @InjectView(R.id.find_tuijian)
        ImageView tuijian;

        public TagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(getLayoutPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            // Without a listener the long click still returns true, so the event is reported as
            // handled.
            if (onItemLongClickListener != null)
                return onItemLongClickListener.onItemLongClick(getLayoutPosition());
            else
                return true;
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int pos);
    }

    public interface OnItemLongClickListener {
        public boolean onItemLongClick(int pos);
    }
}
