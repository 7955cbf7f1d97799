// Stand-in for Umeng social SDK com.umeng.socialize.media.UMediaObject (marker for shareable media).
package com.umeng.socialize.media;

public interface UMediaObject {
}
