/*
 * A vertical, centered placeholder with three stacked children: a spinner, an image and a message.
 * It shows either the spinner alone or the image and message together. showLoading and showEmpty
 * switch between these states by visibility only, so the image and text stay as last set. show,
 * refresh and reset all end in the empty state, and every image setter funnels into setImage.
 */
package com.zallemex.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Placeholder for an empty list: a spinner while loading, else an image and a message.
 */
public class EmptyView extends LinearLayout {
    private final ProgressBar progressBar;
    private final ImageView imageView;
    private final TextView messageView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        imageView = new ImageView(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A newly built view starts in the loading state, so the image and message stay hidden
        // until showEmpty, show, refresh or reset is called.
        showLoading();
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        // GONE rather than INVISIBLE, so hidden children take no space and the spinner sits
        // centered alone.
        imageView.setVisibility(GONE);
        messageView.setVisibility(GONE);
    }

    public void showEmpty() {
        progressBar.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        messageView.setVisibility(VISIBLE);
    }

    public void show() {
        showEmpty();
    }

    public void refresh() {
        showEmpty();
    }

    /** Back to the empty state with no message. */
    public void reset() {
        messageView.setText(null);
        showEmpty();
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setImageRes(int resId) {
        setImage(resId);
    }

    public void setEmptyImage(int resId) {
        setImage(resId);
    }

    public void setIcon(int resId) {
        setImage(resId);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
