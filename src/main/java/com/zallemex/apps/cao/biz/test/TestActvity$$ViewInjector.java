/*
 * Binds six image and container views and two buttons into a TestActvity by id. The start and
 * close buttons are wired to the activity's start and close methods. reset clears all eight
 * fields.
 */
package com.zallemex.apps.cao.biz.test;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class TestActvity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TestActvity target, Object source) {
    target.imageView = (ImageView) finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.teerView = (ImageView) finder.findRequiredView(source, R.id.teer, "field 'teerView'");
    target.hairView = (ImageView) finder.findRequiredView(source, R.id.hair, "field 'hairView'");
    target.handContainer = (FrameLayout) finder.findRequiredView(source, R.id.hand_container, "field 'handContainer'");
    target.handView = (ImageView) finder.findRequiredView(source, R.id.hand, "field 'handView'");
    target.handText = (ImageView) finder.findRequiredView(source, R.id.hand_text, "field 'handText'");
    View view;
    // The same lookup both fills the start field and gives the view for its click listener.
    view = finder.findRequiredView(source, R.id.start, "field 'start' and method 'start'");
    target.start = (Button) view;
    // Clicks go to target.start, which shows the hand text and replays the animations.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.start();
      }
    });
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'close'");
    // Clicks on this button call target.close, which hides the teer, hair and hand text views.
    target.close = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.close();
      }
    });
  }

  public static void reset(TestActvity target) {
    // Clearing every bound field drops the references to the activity's views.
    target.imageView = null;
    target.teerView = null;
    target.hairView = null;
    target.handContainer = null;
    target.handView = null;
    target.handText = null;
    target.start = null;
    target.close = null;
  }
}
