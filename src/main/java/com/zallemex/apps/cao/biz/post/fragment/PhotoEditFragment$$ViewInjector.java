/*
 * Binds PhotoEditFragment's annotated fields to views found by id in the given source and attaches
 * click listeners that call the fragment's handler methods. inject must run before any of those
 * fields are used, and reset drops the field references afterwards.
 */
package com.zallemex.apps.cao.biz.post.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zallemex.apps.cao.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class PhotoEditFragment$$ViewInjector {
    public static void inject(butterknife.ButterKnife.Finder finder, final PhotoEditFragment target, Object source) {
        // findRequiredView takes a description of the bound members, which ButterKnife uses in its
        // error when the id is not found.
        target.mGPUImageView = (GPUImageView) finder.findRequiredView(source, R.id.gpuimage, "field 'mGPUImageView'");
        View view;
        // One view fills both ivPaster and pasterButton, so the two fields always refer to the
        // same button.
        view = finder.findRequiredView(source, R.id.paster, "field 'ivPaster', field 'pasterButton', and method 'onPaster'");
        target.ivPaster = (Button) view;
        target.pasterButton = (Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onPaster();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.filter, "field 'ivFilter' and method 'onFilter'");
        target.ivFilter = (Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onFilter();
                    }
                }
        );
        target.pasterContainer = (FrameLayout) finder.findRequiredView(source, R.id.gpu_container, "field 'pasterContainer'");
        target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.container = (FrameLayout) finder.findRequiredView(source, R.id.container, "field 'container'");
        // The back and next views get only listeners, so no field holds them and reset has nothing
        // of theirs to clear.
        view = finder.findRequiredView(source, R.id.back, "method 'onBack'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onBack();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.next, "method 'onNextStep'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        // onNextStep is the only handler that receives the clicked view.
                        target.onNextStep(p0);
                    }
                }
        );
    }

    /**
     * Only the field references are cleared. The listeners stay on the views.
     */
    public static void reset(PhotoEditFragment target) {
        target.mGPUImageView = null;
        target.ivPaster = null;
        target.pasterButton = null;
        target.ivFilter = null;
        target.pasterContainer = null;
        target.title = null;
        target.container = null;
    }
}
