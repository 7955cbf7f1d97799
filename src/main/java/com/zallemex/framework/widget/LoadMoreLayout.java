/*
 * A footer whose small spinner and text are both driven by one State value. setState stores the
 * value and derives the spinner's visibility and the string resource from it, and getState hands
 * it back so callers can check whether a load is running or the end was reached.
 */
package com.zallemex.framework.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallemex.framework.R;

/**
 * List footer showing the load-more state.
 */
public class LoadMoreLayout extends LinearLayout {

    public enum State { STATE_DEFAULT, STATE_LOADING, STATE_NO_DATA }

    private final ProgressBar progressBar;
    private final TextView textView;
    private State state;

    public LoadMoreLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        textView = new TextView(context);
        addView(progressBar);
        addView(textView);
        setState(State.STATE_DEFAULT);
    }

    public void setState(State state) {
        this.state = state;
        // Only STATE_LOADING shows the spinner, while the text shows in every state; for example,
        // STATE_NO_DATA hides the spinner and shows load_more_no_data.
        progressBar.setVisibility(state == State.STATE_LOADING ? VISIBLE : GONE);
        textView.setText(state == State.STATE_LOADING ? R.string.load_more_loading
                : state == State.STATE_NO_DATA ? R.string.load_more_no_data : R.string.load_more_default);
    }

    public State getState() {
        return state;
    }
}
