/*
 * Plain data holder for a tag; it does no parsing or parceling of its own.
 */
package com.zallemex.apps.cao.api.model;

import com.zallemex.apps.cao.api.Base;

/**
 * A tag (subject) with its cover picture; Gson fills the fields by their JSON key names.
 */
public class Tag extends Base {
    public String tag;
    public Picture pic;
    public int topicnum;
    public boolean isrecommend;
}
