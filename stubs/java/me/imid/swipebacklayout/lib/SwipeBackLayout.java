// Stand-in for SwipeBackLayout's SwipeBackLayout (me.imid.swipebacklayout): a plain container
// whose enabled state says whether swipe-to-close is on; no gesture handling.
package me.imid.swipebacklayout.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public SwipeBackLayout(Context context) {
        super(context);
    }
}
