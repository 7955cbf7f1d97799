/*
 * Binds a SharePopWindow to its layout. inject looks up the linearLayout and image fields and
 * attaches click listeners to four share buttons, each forwarding to one of the window's share
 * methods, while reset clears the two fields. findRequiredView takes a description string that
 * ButterKnife reports when the view id is missing from the source.
 */
package com.zallemex.apps.cao.biz.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class SharePopWindow$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.pop.SharePopWindow target, Object source) {
    target.linearLayout = (LinearLayout) finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.image = (ImageView) finder.findRequiredView(source, R.id.image, "field 'image'");
    // A single local is reused for each button, since only the listener attached to it matters
    // after binding.
    View view;
    view = finder.findRequiredView(source, R.id.share_fridens, "method 'onShareWxCircle'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
        
          // Each listener forwards to the window without using the clicked view.
          target.shareToWeixinCircle();
        
        }
      }
    );
    view = finder.findRequiredView(source, R.id.share_wx, "method 'onShareWx'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
        
          target.shareToWeixin();
        
        }
      }
    );
    view = finder.findRequiredView(source, R.id.share_sina, "method 'onShareSina'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
        
          target.shareToSina();
        
        }
      }
    );
    view = finder.findRequiredView(source, R.id.share_qzone, "method 'onShareQZone'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
        
          target.shareToQzone();
        
        }
      }
    );
  }

  /**
   * Only the two view fields are nulled; the click listeners stay attached to their views.
   */
  public static void reset(com.zallemex.apps.cao.biz.pop.SharePopWindow target) {
    target.linearLayout = null;
    target.image = null;
  }
}
