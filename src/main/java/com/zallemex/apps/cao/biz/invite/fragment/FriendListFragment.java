/*
 * Lists users found among the current user's friends, choosing the source from the intent's "type"
 * extra read in onCreate. Type 0 builds a paged contacts lookup. Any other type signs in to
 * SHARE_MEDIA.SINA through the Umeng login helper when not yet authorized, fetches that account's
 * friend list, joins the friend ids into one comma-separated string and sends it to a lookup for
 * the "sina" platform. The same type picks the adapter mode, and both lookups use the inherited
 * pageIndex.
 */
package com.zallemex.apps.cao.biz.invite.fragment;

import android.os.Bundle;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.friendship.ApiFriendshipContactsFind;
import com.zallemex.apps.cao.api.friendship.ApiFriendshipWeiboFind;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.biz.recylerview.RecyclerAdapter2;
import com.zallemex.apps.cao.biz.user.adapter.UserListAdapter;
import com.zallemex.apps.cao.biz.user.fragment.UserListFragment;
import com.zallemex.umeng.helper.UmengSocialLoginHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UMFriend;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.utils.OauthHelper;

import java.util.ArrayList;
import java.util.List;

public class FriendListFragment extends UserListFragment {

    int type2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, so the contacts lookup is the default.
        type2 = activity.getIntent().getIntExtra("type", 0);
    }

    @Override
    public ApiList<User> createApiList() {
        if (type2 == 0) {
            return new ApiFriendshipContactsFind(pageIndex);
        } else {
            // Starts the asynchronous sign-in and friend fetch, then returns null; the users
            // arrive later through the request made in fetchWeiboFriends.
            refresh2();
            return null;
        }
    }

    @Override
    protected RecyclerAdapter2 createAdapter() {
        if (type2 == 0) {
            // Passes mode 1 for contacts and 0 for the other source.
            return new UserListAdapter(activity, 1);
        } else {
            return new UserListAdapter(activity, 0);
        }
    }

    public void refresh2() {
        if (OauthHelper.isAuthenticated(activity, SHARE_MEDIA.SINA)) {
            authorizeAndFetch(SHARE_MEDIA.SINA);
        } else {
            // Only onComplete continues; an error or a cancelled sign-in ends the flow with
            // nothing loaded.
            UmengSocialLoginHelper.getInstance().login(activity, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA shareMedia) {
                }

                @Override
                public void onError(SocializeException e, SHARE_MEDIA shareMedia) {
                }

                @Override
                public void onComplete(Bundle bundle, SHARE_MEDIA shareMedia) {
                    authorizeAndFetch(shareMedia);
                }

                @Override
                public void onCancel(SHARE_MEDIA shareMedia) {
                }
            });
        }
    }

    private void authorizeAndFetch(SHARE_MEDIA medias) {
        UmengSocialLoginHelper.getInstance().fetchFriends(activity, medias, new SocializeListeners.FetchFriendsListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int code, List<UMFriend> list) {
                List<String> ids = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                // Any code other than 200, or a null list, ends the flow with no lookup.
                if (code == 200 && list != null) {
                    for (UMFriend f : list) {
                        ids.add(f.getFid());
                        sb.append(f.getFid());
                        // Each id is followed by a comma, so friends 11 and 22 give "11,22,".
                        sb.append(",");
                    }
                    // The platform name is fixed to "sina" whatever medias was passed.
                    fetchWeiboFriends("sina", sb.toString());
                }
            }
        });
    }

    final void fetchWeiboFriends(String platform, String ids) {
        ApiFriendshipWeiboFind weiboFind = new ApiFriendshipWeiboFind(platform, ids, pageIndex);
        // Passes this fragment as the listener for the reply.
        weiboFind.request(activity, null, false, false, this);
    }

}
