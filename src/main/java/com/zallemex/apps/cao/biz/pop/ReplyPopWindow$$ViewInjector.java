/*
 * Binds ReplyPopWindow's like TextView and its three click handlers in the inflated layout. The
 * handlers forward to tucaoLike, onGoProfile and onReplyUser, and reset clears the single stored
 * field.
 */
package com.zallemex.apps.cao.biz.pop;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class ReplyPopWindow$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ReplyPopWindow target, Object source) {
    View view;
    // The like view is both stored and given a listener.
    view = finder.findRequiredView(source, R.id.tucao_like, "field 'like' and method 'tucaoLike'");
    target.like = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.tucaoLike();
        }
      });
    // The profile and reply views are never stored; they are only looked up to attach listeners.
    view = finder.findRequiredView(source, R.id.profile_layout, "method 'onGoProfile'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onGoProfile();
        }
      });
    view = finder.findRequiredView(source, R.id.tucao_reply, "method 'onReplyUser'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onReplyUser();
        }
      });
  }

  /**
   * Listeners on the three views stay attached after reset.
   */
  public static void reset(ReplyPopWindow target) {
    target.like = null;
  }
}
