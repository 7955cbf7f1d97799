/*
 * Holds one emoji face entry: its image paths, a code and a label. The constructor starts each of
 * them empty, never null.
 */
package com.zallemex.apps.cao.biz.expression.model;

import com.zallemex.apps.cao.api.Base;

import java.util.ArrayList;

public class EmojiFaceBean extends Base {

    public ArrayList<String> imagePaths;
    public String code;
    public CharSequence label;

    public EmojiFaceBean() {
        this.imagePaths = new ArrayList<String>();
        this.code = "";
        this.label = "";
    }

}
