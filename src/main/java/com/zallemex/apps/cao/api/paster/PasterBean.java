/*
 * Holds a list of emojicons, starting empty so callers can add to it without a null check.
 */
package com.zallemex.apps.cao.api.paster;

import com.zallemex.apps.cao.api.Base;
import com.rockerhieu.emojicon.emoji.MyEmojicon;

import java.util.ArrayList;
import java.util.List;

public class PasterBean extends Base {
    public List<MyEmojicon> emojis;

    public PasterBean() {
        emojis = new ArrayList<MyEmojicon>();
    }
}
