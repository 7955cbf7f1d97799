/*
 * A wrap-content popup with three text tabs that reports the text of the tapped tab to an
 * OnItemClickListener and keeps one tab marked selected. The constructor inflates and injects the
 * layout before touching textView1, which starts out selected. On a tap, if a listener is set, the
 * listener is called first, then the selection moves to the tapped view and the popup dismisses
 * itself 80 ms later.
 */
package com.zallemex.apps.cao.biz.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;

public class HomeTabPopWindow extends PopupWindow {
    public interface OnItemClickListener {
        void onItemClick(String code);
    }

    @InjectView(R.id.button1)
    TextView textView1;

    /**
     * The tab currently marked selected; its selected state is cleared whenever another tab takes
     * over.
     */
    View selectedView;
    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public HomeTabPopWindow(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.layout_home_tab_pop, null);
        ButterKnife.inject(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with focusable and outside-touchable lets a touch outside
        // the popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);

        textView1.setSelected(true);
        selectedView = textView1;
    }

    @OnClick({R.id.button1, R.id.button2, R.id.button3})
    void onTabClicked(View view) {
        TextView textView = (TextView) view;
        // With no listener set, a tap does nothing: the selection does not move and the popup
        // stays open.
        if (listener != null) {
            listener.onItemClick(textView.getText().toString());
            if (selectedView != null)
                selectedView.setSelected(false);
            textView.setSelected(true);
            selectedView = textView;
            // Dismiss is posted to run 80 ms later on the view's queue rather than at once, so the
            // newly selected tab stays on screen for that time.
            selectedView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 80);
        }
    }
}
