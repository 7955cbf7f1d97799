/*
 * Shows one ImageView page per banner, sizes itself to a 12:5 strip, and while attached advances
 * the page from a Runnable that reposts itself to the view. setBanners swaps the list; because
 * getItemPosition returns POSITION_NONE, the pager then rebuilds every page. open is static and
 * needs only a Context and a Banner.
 */
package com.zallemex.apps.cao.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Banner;
import com.zallemex.apps.cao.biz.tag.TagActivity;
import com.zallemex.apps.cao.biz.web.WebViewShareActivity;
import com.zallemex.apps.cao.util.LinkUtil;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Banner carousel of the discover page: turns to the next banner every few seconds, round and
 * round, and opens a banner's target when it is tapped.
 */
public class LoopView extends ViewPager {

    /**
     * Milliseconds between automatic page turns.
     */
    static final long INTERVAL = 4000;

    ArrayList<Banner> banners = new ArrayList<>();

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new BannerAdapter());
    }

    public void setBanners(ArrayList<Banner> banners) {
        // null becomes an empty list, so getCount and the turn runnable never see null. The given
        // list is kept as is, not copied, so changes made to it later reach the pager only when
        // the adapter is notified.
        this.banners = banners == null ? new ArrayList<Banner>() : banners;
        getAdapter().notifyDataSetChanged();
    }

    /**
     * "tag" opens the tag page and "url" a web page; other types ("topic", "user") go out as the
     * same caoooo:// links that topic text carries.
     */
    public static void open(Context context, Banner banner) {
        String type = banner.targettype, value = banner.targetvalue;
        if ("tag".equals(type)) {
            TagActivity.start(context, value);
        } else if ("url".equals(type)) {
            WebViewShareActivity.start(context, "", value, banner.imageurl == null ? null : banner.imageurl.src);
        } else if (type != null && value != null) {
            String param = LinkUtil.USER_HOST.equals(type) ? LinkUtil.NAME_PARAM : "id";
            Uri uri = Uri.parse(LinkUtil.SCHEME + "://" + type + "?" + param + "=" + Uri.encode(value));
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Banners keep a 12:5 shape, whatever height the row offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 5 / 12, MeasureSpec.EXACTLY));
    }

    Runnable turn = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps the last page back to 0 with animation. With zero or one banner
            // nothing moves, but the runnable keeps rescheduling itself.
            if (banners.size() > 1) setCurrentItem((getCurrentItem() + 1) % banners.size(), true);
            postDelayed(this, INTERVAL);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing any pending turn first keeps only one turn scheduled when the view is attached
        // again.
        removeCallbacks(turn);
        postDelayed(turn, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-rescheduling loop while the view is out of the window.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt when the banners change.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Banner banner = banners.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A banner without an image still gets a blank page that can be tapped.
            if (banner.imageurl != null) {
                ImageLoader.getInstance().displayImage(banner.imageurl.src, imageView, DisplayImageOptionsHelper.getOptions(R.drawable.default_loading_img));
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(v.getContext(), banner);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem adds each page to the container and returns it as its own key, which
            // isViewFromObject relies on.
            container.removeView((View) object);
        }
    }
}
