/*
 * Fills every view field of a TopicViewHolder by id from source and attaches listeners that
 * forward to the holder. The holder gets clicks on follow, like, avatar, option and the tucao
 * button, a long-click on the option button, and touches on the topic layout. Lookups run in a
 * fixed order, and each findRequiredView stops binding with an error naming its description if an
 * id is missing, so later fields stay unset. reset clears the seventeen stored fields; the option
 * and tucao buttons are never stored on the holder, so reset has nothing to clear for them.
 */
package com.zallemex.apps.cao.biz.home.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.widget.BarrageGroupView;
import com.zallemex.apps.cao.widget.BarrageSwitch;
import com.zallemex.apps.cao.widget.TopicFollowButton;

public class TopicAdapter$TopicViewHolder$$ViewInjector {
  /**
   * holder is final because each anonymous listener below captures it; the handlers it calls are
   * package-private and reachable because this class is in the holder's package.
   */
  public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.home.adapter.TopicAdapter.TopicViewHolder holder, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.follow, "field 'follow' and method 'onClickFollow'");
    holder.follow = (TopicFollowButton) view;
    view.setOnClickListener(
      new View.OnClickListener() { 
        @Override public void onClick(android.view.View view) {
          holder.onFollowClick();
        }
      });
    // likeNum is a separate TextView from likeButton; both are updated together when a like
    // request succeeds.
    view = finder.findRequiredView(source, R.id.like, "field 'likeNum'");
    holder.likeNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_topic_like, "field 'likeButton' and method 'onTopicDigg'");
    holder.likeButton = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() { 
        @Override public void onClick(android.view.View view) {
          holder.onDiggClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tucao_time, "field 'tucaoTime'");
    holder.tucaoTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.barrage_group, "field 'barrageGroupView'");
    holder.barrageGroupView = (BarrageGroupView) view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'nameView'");
    holder.nameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarView' and method 'onClickAvatar'");
    holder.avatarView = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() { 
        @Override public void onClick(android.view.View view) {
          holder.onAvatarClick();
        }
      });
    view = finder.findRequiredView(source, R.id.vip, "field 'vipFlag'");
    holder.vipFlag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pubtime, "field 'pubtimeView'");
    holder.pubtimeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    holder.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image_progress, "field 'progressBar'");
    holder.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.topic_layout, "field 'imageDanmuLayout' and method 'onTouch'");
    holder.imageDanmuLayout = (FrameLayout) view;
    // The touch listener returns the holder's result; onImageTouch returns true for every event,
    // which keeps the gesture on this layout so ACTION_UP reaches it.
    view.setOnTouchListener(
      new View.OnTouchListener() { 
        @Override public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
          return holder.onImageTouch(view, motionEvent);
        }
      });
    view = finder.findRequiredView(source, R.id.content, "field 'contentView'");
    holder.contentView = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt, "field 'txt'");
    holder.txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.caonum, "field 'caoNumView'");
    holder.caoNumView = (TextView) view;
    view = finder.findRequiredView(source, R.id.system_recommend, "field 'systemRecommend'");
    holder.systemRecommend = (ImageView) view;
    view = finder.findRequiredView(source, R.id.topic_switch, "field 'barrageSwitch'");
    holder.barrageSwitch = (BarrageSwitch) view;
    // A click listener and a long-click listener go on the same option view; a long-click that
    // returns true keeps the click from also firing when the press ends.
    view = finder.findRequiredView(source, R.id.btn_option, "method 'onOption' and method 'onLongClickOption'");
    view.setOnClickListener(
      new View.OnClickListener() { 
        @Override public void onClick(android.view.View view) {
          holder.onOptionClick();
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() { 
        @Override public boolean onLongClick(android.view.View view) {
          return holder.onOptionLongClick();
        }
      });
    // Like the option button, this view is not stored on the holder; only its click listener uses
    // it.
    view = finder.findRequiredView(source, R.id.btn_tugecao, "method 'onClickTucao'");
    view.setOnClickListener(
      new View.OnClickListener() { 
        @Override public void onClick(android.view.View view) {
          holder.onTucaoClick();
        }
      });
  }

  /**
   * Nulls the stored view references; the listeners set in inject stay attached to their views and
   * keep referencing the holder.
   */
  public static void reset(com.zallemex.apps.cao.biz.home.adapter.TopicAdapter.TopicViewHolder holder) {
    holder.follow = null;
    holder.likeNum = null;
    holder.likeButton = null;
    holder.tucaoTime = null;
    holder.barrageGroupView = null;
    holder.nameView = null;
    holder.avatarView = null;
    holder.vipFlag = null;
    holder.pubtimeView = null;
    holder.image = null;
    holder.progressBar = null;
    holder.imageDanmuLayout = null;
    holder.contentView = null;
    holder.txt = null;
    holder.caoNumView = null;
    holder.systemRecommend = null;
    holder.barrageSwitch = null;
  }
}
