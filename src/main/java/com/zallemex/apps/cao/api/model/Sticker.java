/*
 * Carries a list of emojicons that starts empty rather than null, so callers can add directly.
 */
package com.zallemex.apps.cao.api.model;

import com.zallemex.apps.cao.api.Base;
import com.rockerhieu.emojicon.emoji.MyEmojicon;

import java.util.ArrayList;

/**
 * 表情
 */
public class Sticker extends Base {
    public java.util.List<MyEmojicon> listUrls = new ArrayList<>();
}
