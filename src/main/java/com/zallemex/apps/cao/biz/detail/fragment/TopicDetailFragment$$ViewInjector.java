/*
 * Binds TopicDetailFragment's view fields and click handlers to the views found in a source.
 * inject first runs the parent fragment's binding. It then looks up each required id, casts the
 * view into the matching field, and attaches listeners that forward clicks to the fragment's
 * handler methods. reset clears the same fields, again starting with the parent, so it belongs
 * after inject on the same target to drop the view references.
 */
package com.zallemex.apps.cao.biz.detail.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.post.fragment.EmojiBaseFragment$$ViewInjector;
import com.zallemex.apps.cao.widget.BarrageGroupView;
import com.zallemex.apps.cao.widget.BarrageSwitch;
import com.zallemex.apps.cao.widget.TopicFollowButton;

public class TopicDetailFragment$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, which fails with the quoted description when the
   * id is absent from the layout. Injection then stops at that line, and fields assigned before it
   * keep their views.
   */
  public static void inject(ButterKnife.Finder finder, final TopicDetailFragment target, Object source) {
    // The parent binding runs before any of this class's fields, so the base fragment's own views
    // are set first.
    EmojiBaseFragment$$ViewInjector.inject(finder, target, source);
    target.imageView = (ImageView) finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.txtView = (TextView) finder.findRequiredView(source, R.id.txt, "field 'txtView'");
    target.barrageGroupView = (BarrageGroupView) finder.findRequiredView(source, R.id.barrage_group, "field 'barrageGroupView'");
    target.nameView = (TextView) finder.findRequiredView(source, R.id.nickname, "field 'nameView'");
    // A view that fills a field and also carries a handler is kept in a local, so one lookup
    // serves both the cast and the listener.
    View view20 = finder.findRequiredView(source, R.id.avatar, "field 'avatarView' and method 'onAvatar'");
    target.avatarView = (ImageView) view20;
    // The anonymous listener captures the final target and calls its handler on every click,
    // ignoring the clicked view argument.
    view20.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onAvatarClick();
        }
      });
    target.vipFlag = (ImageView) finder.findRequiredView(source, R.id.vip, "field 'vipFlag'");
    View view21 = finder.findRequiredView(source, R.id.follow, "field 'follow' and method 'onFollow'");
    target.follow = (TopicFollowButton) view21;
    view21.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onFollowClick();
        }
      });
    target.contentView = (TextView) finder.findRequiredView(source, R.id.content, "field 'contentView'");
    target.pubtimeView = (TextView) finder.findRequiredView(source, R.id.pubtime, "field 'pubtimeView'");
    target.caoNumView = (TextView) finder.findRequiredView(source, R.id.caonum, "field 'caoNumView'");
    target.scrollView = (ScrollView) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.topicLayout = finder.findRequiredView(source, R.id.topic_layout, "field 'topicLayout'");
    View view22 = finder.findRequiredView(source, R.id.btn_post, "field 'quick_post' and method 'onPost'");
    target.quick_post = (Button) view22;
    view22.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onPostClick();
        }
      });
    target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.image_progress, "field 'progressBar'");
    target.toggle = (TextView) finder.findRequiredView(source, R.id.recent_toggle, "field 'toggle'");
    target.recent_wrap = (LinearLayout) finder.findRequiredView(source, R.id.recent_wrap, "field 'recent_wrap'");
    target.indicate = (ImageView) finder.findRequiredView(source, R.id.indicate, "field 'indicate'");
    target.systemRecommend = finder.findRequiredView(source, R.id.system_recommend, "field 'systemRecommend'");
    target.likeNum = (TextView) finder.findRequiredView(source, R.id.like, "field 'likeNum'");
    View view23 = finder.findRequiredView(source, R.id.btn_topic_like, "field 'likeButton' and method 'onDigg'");
    target.likeButton = (ImageButton) view23;
    view23.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onDiggClick();
        }
      });
    target.barrageSwitch = (BarrageSwitch) finder.findRequiredView(source, R.id.topic_switch, "field 'barrageSwitch'");
    // No field holds this view; only its click is wired, so reset has nothing to clear for it.
    finder.findRequiredView(source, R.id.btn_tugecao, "method 'showSoftKey'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onShowSoftKeyClick();
        }
      });
    // The option button gets two listeners from one lookup.
    View view25 = finder.findRequiredView(source, R.id.btn_option, "method 'onOption' and method 'onLongClick'");
    view25.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onOptionClick();
        }
      });
    view25.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0) {
          // The handler's boolean goes straight back to the framework, so the fragment decides
          // whether a long press is consumed.
          return target.onOptionLongClick();
        }
      });
    finder.findRequiredView(source, R.id.toggle_layout, "method 'onToggle'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onToggleClick();
        }
      });
  }

  /**
   * Only fields are nulled, in the same order as inject; the listeners stay set on the views and
   * still call into target if those views outlive the reset.
   */
  public static void reset(TopicDetailFragment target) {
    EmojiBaseFragment$$ViewInjector.reset(target);
    target.imageView = null;
    target.txtView = null;
    target.barrageGroupView = null;
    target.nameView = null;
    target.avatarView = null;
    target.vipFlag = null;
    target.follow = null;
    target.contentView = null;
    target.pubtimeView = null;
    target.caoNumView = null;
    target.scrollView = null;
    target.topicLayout = null;
    target.quick_post = null;
    target.progressBar = null;
    target.toggle = null;
    target.recent_wrap = null;
    target.indicate = null;
    target.systemRecommend = null;
    target.likeNum = null;
    target.likeButton = null;
    target.barrageSwitch = null;
  }
}
