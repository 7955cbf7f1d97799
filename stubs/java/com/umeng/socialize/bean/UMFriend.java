// Stand-in for Umeng social SDK com.umeng.socialize.bean.UMFriend (a platform friend).
package com.umeng.socialize.bean;

public class UMFriend {
    private final String fid;
    private final String name;

    public UMFriend(String fid, String name) {
        this.fid = fid;
        this.name = name;
    }

    /** The friend's id on the platform. */
    public String getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }
}
