/*
 * A plain EditText with the three standard view constructors, so it can be inflated from XML, with
 * or without a style attribute, or created in code.
 */
package com.zallemex.apps.cao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text box of the tucao (barrage) and post screens; PostTopicEditText colours its topics and
 * mentions on top of it.
 */
public class TucaoEditText extends EditText {

    public TucaoEditText(Context context) {
        super(context);
    }

    public TucaoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TucaoEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
