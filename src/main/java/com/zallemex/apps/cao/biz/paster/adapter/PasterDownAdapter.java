/*
 * Reuses the expression pack rows for sticker packs: the constructor sets packType to "paster"
 * after the base constructor runs, and setMode forwards to setType.
 */
package com.zallemex.apps.cao.biz.paster.adapter;

import android.content.Context;

import com.zallemex.apps.cao.biz.expression.adapter.ExpressionAdapter;

/**
 * Sticker-pack rows: the expression rows working on "paster" packs.
 */
public class PasterDownAdapter extends ExpressionAdapter {

    public PasterDownAdapter(Context context) {
        super(context);
        packType = "paster";
    }

    /** 1: the delete list. */
    public void setMode(int mode) {
        setType(mode);
    }
}
