// Stand-in for Umeng social SDK com.umeng.socialize.bean.MultiStatus (per-uid status codes of a follow).
package com.umeng.socialize.bean;

import java.util.HashMap;
import java.util.Map;

public class MultiStatus {
    public final Map<String, Integer> infoCode = new HashMap<String, Integer>();
    public int stCode;

    public MultiStatus(int stCode) {
        this.stCode = stCode;
    }
}
