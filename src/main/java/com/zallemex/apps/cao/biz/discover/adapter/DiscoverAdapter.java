/*
 * Feeds the discover grid. Position 0 is a banner carousel, position 1 is a clickable "more"
 * header, and every later position is one Tag from the inherited item list, shifted by two.
 * getItemCount, getItemViewType and getTag all rely on that fixed offset. Banners are kept apart
 * from the list and supplied through setBanners. Tapping a tag row opens TagActivity for that tag,
 * tapping the header opens SubjectActivity, and both also log an analytics event.
 */
package com.zallemex.apps.cao.biz.discover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Banner;
import com.zallemex.apps.cao.api.model.Tag;
import com.zallemex.apps.cao.biz.recylerview.RecyclerAdapter2;
import com.zallemex.apps.cao.biz.subject.SubjectActivity;
import com.zallemex.apps.cao.biz.tag.TagActivity;
import com.zallemex.apps.cao.widget.LoopView;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.zallemex.umeng.helper.UmengStatisticalHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DiscoverAdapter extends RecyclerAdapter2 {

    public static final int TYPE_LOOP = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_TAG = 2;


    private ArrayList<Banner> banners;

    /**
     * Returns the Tag at an adapter position, so positions 0 and 1 give null.
     */
    @Override
    public Object getItem(int position) {
        return getTag(position);
    }

    public DiscoverAdapter(Context context) {
        super(context);
        hasFooter = false;
    }

    /**
     * Can be called before or after the list loads; the banners reach the carousel on the next
     * bind of position 0.
     */
    public void setBanners(ArrayList<Banner> banners) {
        this.banners = banners;
    }

    @Override
    public int getItemCount() {
        // Adds the banner and header rows, so a base count of 5 gives 7.
        return super.getItemCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return TYPE_LOOP;
        } else if (position == 1) {
            return TYPE_HEADER;
        } else {
            return TYPE_TAG;
        }
    }

    /**
     * Undoes the two-row offset: position 2 reads base item 0, and position 5 reads base item 3.
     */
    public Tag getTag(int position) {
        if (position == 0 || position == 1) return null;
        return (Tag) super.getItem(position - 2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOOP) {
            return new LoopViewHolder(View.inflate(parent.getContext(), R.layout.layout_loop_view, null));
        } else if (viewType == TYPE_HEADER) {
            return new HeaderViewHodler(View.inflate(parent.getContext(), R.layout.layout_explore_tag_more, null));
        } else {
            return new TagViewHolder(View.inflate(parent.getContext(), R.layout.item_find_tag, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        int type = getItemViewType(position);

        if (type == TYPE_LOOP) {

            LoopViewHolder holder = (LoopViewHolder) viewHolder;
            // banners stays null until setBanners is called, and it is passed on as is.
            holder.loopView.setBanners(banners);

        } else if (type == TYPE_TAG) {
            TagViewHolder holder = (TagViewHolder) viewHolder;
            Tag tag = getTag(position);
            if(tag.pic!=null){
                ImageLoader.getInstance().displayImage(tag.pic.src, holder.pic, DisplayImageOptionsHelper.getOptions(R.drawable.default_loading_img));
            }
            // Tag names are shown with a leading "#", and the count is the topic number followed
            // by a fixed suffix.
            holder.title.setText("#" + tag.tag);
            holder.number.setText(tag.topicnum + "条槽图");

        }
    }

    class LoopViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.loop_view)
        LoopView loopView;

        public LoopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

        }
    }

    class HeaderViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {

        public HeaderViewHodler(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            SubjectActivity.start(v.getContext());
            // The analytics call uses the adapter's inherited context, while the activity is
            // started from the clicked view's context.
            UmengStatisticalHelper.onEvent(context, "more_tag");
        }
    }

    class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectView(R.id.pic)
        ImageView pic;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.number)
        TextView number;


        public TagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition counts the two fixed rows, and getTag removes them before reading the
            // list.
            Tag tag = getTag(getPosition());
            TagActivity.start(context, tag.tag);
            UmengStatisticalHelper.onEvent(context, "discover_main");
        }
    }
}
