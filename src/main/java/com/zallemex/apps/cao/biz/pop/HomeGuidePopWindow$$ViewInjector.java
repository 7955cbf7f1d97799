/*
 * Binds the home guide popup's three step views by id, casting first to LinearLayout and the other
 * two to FrameLayout. Each becomes a click target that moves the guide forward: first calls
 * showSecondStep, second calls showThirdStep and third calls dismissAll. findRequiredView throws
 * when an id is missing from the layout, so all three must exist. reset sets the three fields back
 * to null.
 */
package com.zallemex.apps.cao.biz.pop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class HomeGuidePopWindow$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final HomeGuidePopWindow target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.first, "field 'first' and method 'first'");
        target.first = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.showSecondStep();
                    }
                });
        view = finder.findRequiredView(source, R.id.second, "field 'second' and method 'second'");
        target.second = (FrameLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.showThirdStep();
                    }
                });
        view = finder.findRequiredView(source, R.id.third, "field 'third' and method 'third'");
        target.third = (FrameLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.dismissAll();
                    }
                });
    }

    /**
     * Only the stored fields are cleared; the click listeners stay on the views.
     */
    public static void reset(HomeGuidePopWindow target) {
        target.first = null;
        target.second = null;
        target.third = null;
    }
}
