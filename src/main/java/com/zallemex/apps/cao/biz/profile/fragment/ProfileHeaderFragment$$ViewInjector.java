/*
 * Binds the views of the ProfileHeaderFragment layout to the fragment's fields and click methods,
 * and releases them again. inject looks up each id in source through the ButterKnife finder, casts
 * the view to the field's type and stores it on the target, then routes clicks on seven views to
 * the target's methods. reset clears the sixteen fields that inject sets. inject must run before
 * the fragment reads any of these fields.
 */
package com.zallemex.apps.cao.biz.profile.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class ProfileHeaderFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source; its last argument names the field or
   * method so that failure says which binding needs the view.
   */
  public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.profile.fragment.ProfileHeaderFragment target, Object source) {
    target.topicNum = (TextView) finder.findRequiredView(source, R.id.topic_num, "field 'topicNum'");
    target.root = (ViewGroup) finder.findRequiredView(source, R.id.root, "field 'root'");
    target.person_head = (ViewGroup) finder.findRequiredView(source, R.id.person_head, "field 'person_head'");
    target.blurredImage = (ImageView) finder.findRequiredView(source, R.id.blurred_image, "field 'blurredImage'");
    // The avatar view is both stored as a field and given a click listener, so one lookup serves
    // both bindings.
    View view = finder.findRequiredView(source, R.id.person_avatar, "field 'avatar' and method 'showBigAvatar'");
    target.avatar = (ImageView) view;
    // target is final so the anonymous listener can capture it; each click calls the method on the
    // fragment that was injected.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clicked
        ) {
          target.showBigAvatar();
        }
      });
    target.vipFlag = (ImageView) finder.findRequiredView(source, R.id.vip, "field 'vipFlag'");
    target.name = (TextView) finder.findRequiredView(source, R.id.person_name, "field 'name'");
    target.info = (TextView) finder.findRequiredView(source, R.id.person_info, "field 'info'");
    target.editorProgress = (ProgressBar) finder.findRequiredView(source, R.id.editor_progress, "field 'editorProgress'");
    target.editorText = (TextView) finder.findRequiredView(source, R.id.editor_text, "field 'editorText'");
    target.caoNum = (TextView) finder.findRequiredView(source, R.id.cao_num, "field 'caoNum'");
    target.followNum = (TextView) finder.findRequiredView(source, R.id.follow_num, "field 'followNum'");
    target.fansNum = (TextView) finder.findRequiredView(source, R.id.fans_num, "field 'fansNum'");
    view = finder.findRequiredView(source, R.id.person_editor, "field 'editorLayout' and method 'editorUserInfo'");
    target.editorLayout = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clicked
        ) {
          target.editorUserInfo();
        }
      });
    // Kept as a plain View with no cast, since only its position and size are used.
    target.indicateView = finder.findRequiredView(source, R.id.profile_tab_indicate, "field 'indicateView'");
    view = finder.findRequiredView(source, R.id.person_msg, "field 'person_msg' and method 'toMsg'");
    target.person_msg = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clicked
        ) {
          target.toMsg();
        }
      });
    // The follow, fans, caotu and tucao views get only click listeners and no field, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.follow, "method 'follow'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clicked
        ) {
          target.follow();
        }
      });
    view = finder.findRequiredView(source, R.id.fans, "method 'fans'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clicked
        ) {
          target.fans();
        }
      });
    view = finder.findRequiredView(source, R.id.caotu, "method 'showCaotu'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clicked
        ) {
          target.showCaotu();
        }
      });
    view = finder.findRequiredView(source, R.id.tucao, "method 'showTucao'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clicked
        ) {
          target.showTucao();
        }
      });
  }

  /**
   * Sets to null only the fields that inject assigned; the click listeners stay on the views.
   */
  public static void reset(com.zallemex.apps.cao.biz.profile.fragment.ProfileHeaderFragment target) {
    target.topicNum = null;
    target.root = null;
    target.person_head = null;
    target.blurredImage = null;
    target.avatar = null;
    target.vipFlag = null;
    target.name = null;
    target.info = null;
    target.editorProgress = null;
    target.editorText = null;
    target.caoNum = null;
    target.followNum = null;
    target.fansNum = null;
    target.editorLayout = null;
    target.indicateView = null;
    target.person_msg = null;
  }
}
