/*
 * Feeds the explore list. Row 0 is a looping banner carousel built from the current ExploreBean,
 * and row 1 is a fixed "more tags" entry. Every later row shows one TagContainerBean holding two
 * tags side by side. Because the two leading rows are not items, getCount adds 2 and getView reads
 * item position - 2. Tapping the more entry opens SubjectActivity, and tapping a tag half opens
 * TagActivity for that tag; each of these taps also sends a statistics event. The banner data
 * comes from setExploreBean.
 */
package com.zallemex.apps.cao.biz.explore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.explore.model.BannerBean;
import com.zallemex.apps.cao.api.explore.model.ExploreBean;
import com.zallemex.apps.cao.api.explore.model.TagContainerBean;
import com.zallemex.apps.cao.api.model.Banner;
import com.zallemex.apps.cao.biz.subject.SubjectActivity;
import com.zallemex.apps.cao.biz.tag.TagActivity;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.apps.cao.widget.LoopView;
import com.zallemex.framework.adpter.BaseAdapter;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.zallemex.umeng.helper.UmengStatisticalHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 发现页面
 */
public class ExploreAdapter extends BaseAdapter<TagContainerBean> {

    private static final int TYPE_LOOPVIEW = 0;
    private static final int TYPE_TAG_DIVIDER = 1;
    /**
     * Three types: the two constants below plus the tag row type 2 returned by getItemViewType;
     * the list keeps recycled views apart per type, so a row is only ever reused for the same
     * type.
     */
    private static final int TYPE_MAX_COUNT = 3;

    private ExploreBean exploreBean;
    /**
     * Holder of the most recently bound carousel row, reassigned on each bind of position 0.
     */
    private ViewPagerHolder pagerHolder;

    public ExploreAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items, positions 0 and 1 get the fixed types and positions 2 to 4 get
        // type 2.
        if (position == 0) {
            return TYPE_LOOPVIEW;
        } else if (position == 1) {
            return TYPE_TAG_DIVIDER;
        } else {
            return 2;
        }
    }

    @Override
    public int getCount() {
        // Example: 3 items give 5 rows, but 0 items give 0 rows rather than 2, so the banner and
        // the more entry appear only once tags have loaded.
        return getItems().size() != 0 ? super.getCount() + 2 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_LOOPVIEW) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.layout_loop_view, null);
                pagerHolder = new ViewPagerHolder();
                // The inflated root is cast straight to LoopView, so layout_loop_view must have a
                // LoopView as its root element.
                pagerHolder.loopView = (LoopView) convertView;
                convertView.setTag(pagerHolder);
            } else {
                pagerHolder = (ViewPagerHolder) convertView.getTag();
            }
            // The banner list is rebuilt on every bind, so a bean passed to setExploreBean shows
            // on the next refresh; a null bean gives an empty banner list.
            pagerHolder.loopView.setBanners(banners(exploreBean));
        } else if (type == TYPE_TAG_DIVIDER) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.layout_explore_tag_more, null);
                // The listener is attached only when the view is first inflated; a recycled view
                // keeps the one it already has, and this row binds no data.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!Util.isFastDoubleClick()) {
                            SubjectActivity.start(context);
                            UmengStatisticalHelper.onEvent(context, "more_tag");
                        }
                    }
                });
            }
        } else {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_explore_tag, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Shifted past the two leading rows: position 2 reads item 0. The item is final so
            // that the listeners below capture the bean of this bind.
            final TagContainerBean item = getItem(position - 2);

            // Requires item.first, item.second and their pictures to be non-null.
            ImageLoader.getInstance().displayImage(item.first.picture.url, holder.first_pic, DisplayImageOptionsHelper.getDisplayOptions(R.drawable.default_loading_img));

            holder.first_title.setText("#" + item.first.tag);

            // Example: a topicCount of 12 shows as "12" followed by the suffix text.
            holder.first_number.setText(item.first.topicCount + "条槽图");

            // The listener is replaced on every bind, so a recycled row opens its current tag
            // rather than the one it showed before.
            holder.first_part.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Uses Util.isFastClick here, unlike the isFastDoubleClick check on the more
                    // entry; the tap is ignored whenever it returns true.
                    if (!Util.isFastClick()) {
                        TagActivity.start(context, item.first.tag);
                        UmengStatisticalHelper.onEvent(context, "discover_tag");
                    }
                }
            });

            ImageLoader.getInstance().displayImage(item.second.picture.url, holder.second_pic, DisplayImageOptionsHelper.getDisplayOptions(R.drawable.default_loading_img));

            holder.second_title.setText("#" + item.second.tag);

            holder.second_number.setText(item.second.topicCount + "条槽图");

            holder.second_part.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!Util.isFastClick()) {
                        TagActivity.start(context, item.second.tag);
                        UmengStatisticalHelper.onEvent(context, "discover_tag");
                    }
                }
            });
        }
        return convertView;
    }

    /** The explore banners as the Banner model LoopView shows. */
    private static ArrayList<Banner> banners(ExploreBean bean) {
        ArrayList<Banner> list = new ArrayList<>();
        // A null bean iterates an empty list and yields no banners; when the bean is present, its
        // banners list must be non-null.
        for (BannerBean b : bean == null ? new ArrayList<BannerBean>() : bean.banners) {
            Banner banner = new Banner();
            banner.setId(b.id);
            banner.setTargettype(b.targetType);
            banner.setTargetvalue(b.targetValue);
            banner.setImageurl(b.picture);
            list.add(banner);
        }
        return list;
    }

    /**
     * Must be set before the list refreshes; ExploreFragment does this ahead of super.loadSuccess.
     */
    public void setExploreBean(ExploreBean exploreBean) {
        this.exploreBean = exploreBean;
    }

    /**
     * Holds the ten views of one tag row. Its fields are filled by ButterKnife.inject through the
     * matching view injector, so they must not be private.
     */
    static class ViewHolder {
        @InjectView(R.id.first_part)
        LinearLayout first_part;
        @InjectView(R.id.first_pic)
        ImageView first_pic;
        @InjectView(R.id.first_title)
        TextView first_title;
        @InjectView(R.id.first_number)
        TextView first_number;
        @InjectView(R.id.first_bg)
        ImageView first_bg;
        @InjectView(R.id.second_part)
        LinearLayout second_part;
        @InjectView(R.id.second_pic)
        ImageView second_pic;
        @InjectView(R.id.second_title)
        TextView second_title;
        @InjectView(R.id.second_number)
        TextView second_number;
        @InjectView(R.id.second_bg)
        ImageView second_bg;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class ViewPagerHolder {
        /**
         * The row root itself; the carousel row has no other views to hold.
         */
        LoopView loopView;
    }
}
