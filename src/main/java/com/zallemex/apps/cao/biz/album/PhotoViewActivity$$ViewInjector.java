/*
 * Binds PhotoViewActivity to its layout. inject looks up views by id in source, stores the pager
 * and page indicator in the activity's fields, and attaches click listeners to the save, back and
 * share views that call onSave, onBack and onShare. reset later clears the two fields.
 */
package com.zallemex.apps.cao.biz.album;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;
import com.zallemex.framework.widget.HackyViewPager;

public class PhotoViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.album.PhotoViewActivity target, Object source) {
    // findRequiredView fails, naming the quoted description, when the id is absent from source, so
    // each listed id must exist in the layout.
    target.viewPager = (HackyViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.page = (TextView) finder.findRequiredView(source, R.id.page, "field 'page'");
    finder.findRequiredView(source, R.id.save, "method 'onSave'").setOnClickListener(
      new SaveClickListener(target));
    finder.findRequiredView(source, R.id.back, "method 'onBack'").setOnClickListener(
      new BackClickListener(target));
    finder.findRequiredView(source, R.id.share, "method 'onShare'").setOnClickListener(
      new ShareClickListener(target));
  }

  /**
   * Only the field references are cleared; the click listeners stay on their views and still hold
   * the activity.
   */
  public static void reset(com.zallemex.apps.cao.biz.album.PhotoViewActivity target) {
    target.viewPager = null;
    target.page = null;
  }

  /**
   * Each listener keeps the activity passed to inject and forwards the click without using the
   * clicked view.
   */
  static final class SaveClickListener implements View.OnClickListener {
    final PhotoViewActivity activity;

    SaveClickListener(PhotoViewActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.onSave();
    }
  }

  static final class BackClickListener implements View.OnClickListener {
    final PhotoViewActivity activity;

    BackClickListener(PhotoViewActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.onBack();
    }
  }

  static final class ShareClickListener implements View.OnClickListener {
    final PhotoViewActivity activity;

    ShareClickListener(PhotoViewActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.onShare();
    }
  }
}
