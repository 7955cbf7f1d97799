package com.zallemex.apps.cao.biz.album;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;
import com.zallemex.framework.widget.HackyViewPager;

public class PhotoViewActivity$$ViewInjector {
  /**
   * Every view is required, so the layout must contain all five ids or injection fails.
   */
  public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.album.PhotoViewActivity target, Object source) {
    target.viewPager = (HackyViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.page = (TextView) finder.findRequiredView(source, R.id.page, "field 'page'");
    finder.findRequiredView(source, R.id.save, "method 'onSave'").setOnClickListener(
      new PhotoViewActivity$$ViewInjector$1(target));
    finder.findRequiredView(source, R.id.back, "method 'onBack'").setOnClickListener(
      new PhotoViewActivity$$ViewInjector$2(target));
    finder.findRequiredView(source, R.id.share, "method 'onShare'").setOnClickListener(
      new PhotoViewActivity$$ViewInjector$3(target));
  }

  /**
   * Clears only the two view fields; the click listeners stay on their views.
   */
  public static void reset(com.zallemex.apps.cao.biz.album.PhotoViewActivity target) {
    target.viewPager = null;
    target.page = null;
  }
}
