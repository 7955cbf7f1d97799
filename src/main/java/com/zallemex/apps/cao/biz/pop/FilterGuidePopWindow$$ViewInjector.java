/*
 * Binds the filter guide popup's views and clicks. Each of five overlay views is looked up in the
 * inflated layout by id, cast to its field type, stored on the target, and given a click listener
 * that moves the guide one step forward. The chain runs filter1 to showSecondFilter, filter2 to
 * showFirstTip, tip1 to showSecondTip, tip2 to showThirdTip and tip3 to finishGuide. The close
 * view only gets a listener that calls close. reset clears the five stored fields.
 */
package com.zallemex.apps.cao.biz.pop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class FilterGuidePopWindow$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FilterGuidePopWindow target, Object source) {
        View view;
        // findRequiredView throws an exception naming this description string when the layout has
        // no view with this id, so every bound id must exist in the layout passed to the popup.
        view = finder.findRequiredView(source, R.id.filter1, "field 'filter1' and method 'onCliclFilter1'");
        target.filter1 = (FrameLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.showSecondFilter();
                    }
                });
        view = finder.findRequiredView(source, R.id.filter2, "field 'filter2' and method 'onCliclFilter2'");
        target.filter2 = (FrameLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.showFirstTip();
                    }
                });
        view = finder.findRequiredView(source, R.id.tip1, "field 'tip1' and method 'onCliclTip1'");
        target.tip1 = (FrameLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.showSecondTip();
                    }
                });
        view = finder.findRequiredView(source, R.id.tip2, "field 'tip2' and method 'onCliclTip2'");
        target.tip2 = (FrameLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.showThirdTip();
                    }
                });
        view = finder.findRequiredView(source, R.id.tip3, "field 'tip3' and method 'onCliclTip3'");
        // tip3 is cast to ImageView while the other four are FrameLayouts, matching the field
        // types in FilterGuidePopWindow.
        target.tip3 = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.finishGuide();
                    }
                });
        // The close view is not kept in a field, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.close, "method 'close'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.close();
                    }
                });
    }

    public static void reset(FilterGuidePopWindow target) {
        target.filter1 = null;
        target.filter2 = null;
        target.tip1 = null;
        target.tip2 = null;
        target.tip3 = null;
    }
}
