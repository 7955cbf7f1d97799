/*
 * Gives the profile tests shared steps on top of AppTest: logging in as a named user, sending the
 * app's own requests and waiting for their answers, creating topics and barrages, and opening
 * profiles from the home screen. Most helpers either poll with waitFor until a screen or list has
 * loaded, or return null so that a caller's waitFor keeps polling. Content has to be created
 * before a screen is opened, because screens load their data when they start. click is overridden
 * so that every tap first moves Robolectric's clock forward.
 */
package com.zallemex.apps.cao.profile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallemex.apps.cao.AppTest;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.barrage.ApiBarrageCreate;
import com.zallemex.apps.cao.api.topic.ApiTopicCreate;
import com.zallemex.apps.cao.api.system.ApiSystemRecommend;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.profile.ProfileActivity;
import com.zallemex.apps.cao.biz.profile.adapter.ProfileAdapter;
import com.zallemex.apps.cao.biz.profile.fragment.ProfileFragment;
import com.zallemex.apps.cao.biz.recylerview.RecyclerAdapter2;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.framework.api.ApiBase;
import com.zallemex.framework.api.ApiListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import backend.BackendServer;

/** Helpers shared by the profile tests: making content through the app's own requests, opening the profile tab. */
abstract class ProfileTestBase extends AppTest {

    /** loginAs, also when switching from another user: the app keeps the first access token it made. */
    protected String as(String nickname) {
        // Puts the new user's token into the preferences right after login, replacing the one kept
        // from an earlier user, so later requests run as this user.
        String uid = loginAs(nickname);
        SharePreferenceUtil.setAccessToken(context, BackendServer.tokenFor(uid));
        return uid;
    }

    /** Sends a request as the logged-in user and waits for the server's answer; returns the request. */
    protected <T extends ApiBase> T send(T api) {
        // A one-element array, because the anonymous listener cannot assign to a local variable.
        final boolean[] done = {false};
        api.postRequest(context, null, false, false, new ApiListener<ApiBase>() {
            @Override
            public void onSuccess(ApiBase a) {
                done[0] = true;
            }

            @Override
            public void onError(ApiBase a) {
                // An error answer ends the test with the server's message instead of waiting
                // forever.
                fail(a.getErrorMessage());
            }
        });
        waitFor(() -> done[0]);
        // Returns the same request object, so callers read the parsed answer from it, such as
        // topic.id or items.
        return api;
    }

    /** A text topic of the logged-in user; returns its id. */
    protected int topic(String txt) {
        // Only the text argument varies; the new topic's id is read from the answer.
        return send(new ApiTopicCreate("", "", txt)).topic.id;
    }

    protected void barrage(int topicId, String content) {
        send(new ApiBarrageCreate(topicId, content, 0.5, 0.5, 2, 0));
    }

    /** Puts a topic of the logged-in user on everyone's home feed (the feed lists admin-recommended topics). */
    protected void onHomeFeed(String uid) {
        // The user is made admin first, because recommending a topic to the feed needs admin
        // rights on the server.
        server.setAdmin(uid, true);
        send(new ApiSystemRecommend(topic("on the home feed")));
    }

    /** The launcher's home screen. */
    protected HomeActivity home() {
        // setup runs the activity through create, start and resume, so its views and tabs exist.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Taps the home feed's recommended-user card (which shows once the feed has a topic): that user's profile. */
    protected ProfileFragment openRecommendedUser(HomeActivity home) {
        // The "more" view appears only after the feed loads, so it is used to find the card.
        waitFor(() -> home.findViewById(R.id.more) != null);
        View card = home.findViewById(R.id.more);
        while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
        click(card);
        // The profile page's fragment is found in its container and returned only after its header
        // shows the user.
        return loaded(content(next(home, ProfileActivity.class)));
    }

    /** The launcher's home screen with its profile tab tapped. */
    protected ProfileFragment openOwnProfile() {
        return openOwnProfile(home());
    }

    protected ProfileFragment openOwnProfile(HomeActivity home) {
        // The nav bar item and the fragment share the tag "profile", which the next line relies
        // on.
        click(home.findViewById(R.id.home_nav_bar).findViewWithTag("profile"));
        ProfileFragment profile = (ProfileFragment) home.getSupportFragmentManager().findFragmentByTag("profile");
        return loaded(profile);
    }

    /** Waits until the header shows the user that user/info answered. */
    protected ProfileFragment loaded(ProfileFragment profile) {
        // getView and header can both be null at first, and the name stays empty or hidden until
        // the user info has arrived.
        waitFor(() -> profile.getView() != null && header(profile) != null
                && header(profile).name.getVisibility() == View.VISIBLE && header(profile).name.length() > 0);
        return profile;
    }

    protected ProfileAdapter.HeaderViewHolder header(ProfileFragment profile) {
        RecyclerView.ViewHolder h = profile.recyclerView.findViewHolderForAdapterPosition(0);
        // Position 0 is the header; returns null while it is not laid out yet, so waitFor can poll
        // on it.
        return h instanceof ProfileAdapter.HeaderViewHolder ? (ProfileAdapter.HeaderViewHolder) h : null;
    }

    /** The fragment a BaseActivity placed in its container. */
    @SuppressWarnings("unchecked")
    protected <F> F content(android.support.v4.app.FragmentActivity activity) {
        // The cast is unchecked, so a wrong fragment type shows up only as a ClassCastException
        // where the caller assigns it.
        return (F) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Row of a RecyclerView list, waiting for the data to come in and be laid out. */
    protected View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null
                && list.findViewHolderForAdapterPosition(position).getItemViewType() != RecyclerAdapter2.TYPE_FOOTER);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps entry {@code index} of the item dialog the screen just showed. */
    protected void chooseInDialog(int index) {
        // Idles first so the dialog shown by the last tap exists, then again so the item's action
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The double-tap guard reads System.currentTimeMillis, which Robolectric answers from its own
     * clock; the wait has to pass on that clock too.
     */
    @Override
    protected void click(View view) {
        // Moves Robolectric's clock 600 ms forward before every tap, so two taps in one test are
        // spaced apart on the clock the guard reads.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        super.click(view);
    }
}
