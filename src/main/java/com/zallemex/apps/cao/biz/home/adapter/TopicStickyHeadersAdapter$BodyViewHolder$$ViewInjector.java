/*
 * Binds each view field of the topic body holder to its child view in the row layout, and can
 * clear those fields again. ButterKnife.inject in BodyViewHolder's constructor reaches inject
 * here, so every widget field that getView reads is set before any binding starts.
 */
package com.zallemex.apps.cao.biz.home.adapter;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.widget.DanmuGroupView;
import com.zallemex.apps.cao.widget.DanmuView;

public class TopicStickyHeadersAdapter$BodyViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description when
   * the layout lacks that id, so a layout missing any of these thirteen ids breaks holder creation
   * instead of leaving a null field. Each cast must match the widget type in the layout;
   * replyPopWindow and sharePopWindow are not touched here, and getView sets them.
   */
  public static void inject(ButterKnife.Finder finder, final TopicStickyHeadersAdapter.BodyViewHolder target, Object source) {
    target.image = (ImageView) finder.findRequiredView(source, R.id.image, "field 'image'");
    target.danmuGroupView = (DanmuGroupView) finder.findRequiredView(source, R.id.animation_danmu_group, "field 'danmuGroupView'");
    target.selectedDanmuView = (DanmuView) finder.findRequiredView(source, R.id.reply_cao, "field 'selectedDanmuView'");
    target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.image_progress, "field 'progressBar'");
    target.imageDanmuLayout = (FrameLayout) finder.findRequiredView(source, R.id.image_danmu_layout, "field 'imageDanmuLayout'");
    target.contentView = (TextView) finder.findRequiredView(source, R.id.content, "field 'contentView'");
    target.txt = (TextView) finder.findRequiredView(source, R.id.txt, "field 'txt'");
    target.caoNumView = (TextView) finder.findRequiredView(source, R.id.caonum, "field 'caoNumView'");
    target.shareBtn = (Button) finder.findRequiredView(source, R.id.btn_share, "field 'shareBtn'");
    target.tugecaoBtn = (Button) finder.findRequiredView(source, R.id.btn_tugecao, "field 'tugecaoBtn'");
    target.optionView = (ImageButton) finder.findRequiredView(source, R.id.btn_option, "field 'optionView'");
    target.tucaoTime = (TextView) finder.findRequiredView(source, R.id.tucao_time, "field 'tucaoTime'");
    target.systemRecommend = (ImageView) finder.findRequiredView(source, R.id.system_recommend, "field 'systemRecommend'");
  }

  /**
   * Sets the same thirteen view fields back to null so the holder stops holding the row's views;
   * the two pop window fields keep their values.
   */
  public static void reset(TopicStickyHeadersAdapter.BodyViewHolder target) {
    target.image = null;
    target.danmuGroupView = null;
    target.selectedDanmuView = null;
    target.progressBar = null;
    target.imageDanmuLayout = null;
    target.contentView = null;
    target.txt = null;
    target.caoNumView = null;
    target.shareBtn = null;
    target.tugecaoBtn = null;
    target.optionView = null;
    target.tucaoTime = null;
    target.systemRecommend = null;
  }
}
