/*
 * Exercises a single topic card on the hot page of HomeActivity. It covers the card's picture or
 * text layout, the like toggle checked against the server's counts, barrage playback and the three
 * barrage modes, liking and replying to a tapped barrage, and opening the topic. cardOnHome waits
 * for the topic to reach the list before any view is touched. Server counts are read through
 * topicOnServer as the acting user.
 */
package com.zallemex.apps.cao.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Barrage;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.biz.detail.TopicDetailActivity;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.home.adapter.TopicAdapter;
import com.zallemex.apps.cao.biz.home.fragment.HomeListFragment;
import com.zallemex.apps.cao.widget.BarrageGroupView;
import com.zallemex.apps.cao.widget.BarrageSwitch;
import com.zallemex.apps.cao.widget.BarrageView;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A topic card's picture or text, its like, its barrages and their modes, a barrage's like, and opening the topic. */
public class TopicCardTest extends HomeBase {

    /**
     * Returns the server's like count for the topic. The JSON exception is wrapped because waitFor
     * lambdas cannot throw checked exceptions.
     */
    private int diggs(String uid, int id) {
        try {
            return topicOnServer(uid, id).getInt("diggnum");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the like count of the first entry in the topic's cao array. The test that uses this
     * creates one barrage, so index 0 is that barrage.
     */
    private int barrageDiggs(String uid, int id) {
        try {
            return topicOnServer(uid, id).getJSONArray("cao").getJSONObject(0).getInt("diggnum");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The contents of the barrages now shown over the card. */
    private List<String> shown(BarrageGroupView group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            BarrageView v = (BarrageView) group.getChildAt(i);
            // Only views that are visible and hold a barrage count as shown. Other children of the
            // group are skipped.
            if (v.getVisibility() == View.VISIBLE && v.barrage != null) out.add(v.barrage.content);
        }
        return out;
    }

    /**
     * Waits until the topic is in the hot page's list, then returns its card by topic id.
     */
    private TopicAdapter.TopicViewHolder cardOnHome(HomeActivity home, int topicId) {
        HomeListFragment list = page(home, 0);
        waitFor(() -> topics(list).stream().anyMatch(t -> t.id == topicId));
        return (TopicAdapter.TopicViewHolder) row(list, topicId);
    }

    @Test
    public void aCardShowsItsPictureOrTextAndALikeChangesTheServersCount() throws Exception {
        String me = loginAs("me");
        String bob = user("bob");
        int pic = pictureTopic(bob, "look"), txt = textTopic(bob, "words");
        recommend(pic, txt);
        HomeActivity home = startHome();

        // A text topic shows its words in txt and hides the image. A picture topic shows the
        // image, puts its caption in content and hides txt.
        View text = cardOnHome(home, txt).itemView;
        assertEquals("words", text(text, R.id.txt));
        assertEquals(View.GONE, text.findViewById(R.id.image).getVisibility());
        TopicAdapter.TopicViewHolder card = cardOnHome(home, pic);
        assertEquals("bob", text(card.itemView, R.id.nickname));
        assertEquals("look", text(card.itemView, R.id.content));
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, card.itemView.findViewById(R.id.txt).getVisibility());

        // Each click toggles the like. The server count goes to 1 and then back to 0, and the
        // label and selected state follow each change.
        click(card.likeButton);
        waitFor(() -> diggs(me, pic) == 1);
        waitFor(() -> "1赞".equals(card.likeNum.getText().toString()));
        assertTrue(card.likeButton.isSelected());
        click(card.likeButton);
        waitFor(() -> diggs(me, pic) == 0);
        waitFor(() -> "0赞".equals(card.likeNum.getText().toString()));
        assertFalse(card.likeButton.isSelected());
    }

    /** Every barrage of the topic plays over the card, also those of the last page; the switch shows the top ones or none. */
    @Test
    public void barragesPlayOverTheCardAndTheSwitchChangesTheirMode() throws Exception {
        loginAs("me");
        String bob = user("bob");
        int t = pictureTopic(bob, "pic");
        Set<String> all = new HashSet<>();
        int top = 0;
        // Creates seven barrages placed at 0.1 to 0.7 and keeps the id of b3. carol's like then
        // makes b3 the only liked barrage.
        for (int i = 1; i <= 7; i++) {
            JSONObject b = api(bob, "barrage/create", "tid", t, "content", "b" + i, "x", 0.1 * i, "y", 0.1 * i);
            if (i == 3) top = b.getJSONObject("data").getInt("id");
            all.add("b" + i);
        }
        api(user("carol"), "barrage/digg", "tid", t, "cid", top);
        recommend(t);
        HomeActivity home = startHome();
        TopicAdapter.TopicViewHolder card = cardOnHome(home, t);
        BarrageGroupView group = card.barrageGroupView;

        Set<String> seen = new HashSet<>();
        // Barrages play over time, so the loop samples the card every 100 ms, up to 300 times (30
        // s), until all seven have appeared.
        for (int i = 0; i < 300 && !seen.equals(all); i++) {
            runFor(100);
            seen.addAll(shown(group));
        }
        assertEquals(all, seen);

        BarrageSwitch modes = (BarrageSwitch) card.itemView.findViewById(R.id.topic_switch);
        // Each mode change clicks the current mode's button and then the new one's, starting from
        // all. The 2 s run lets barrages that are already playing clear.
        click(modes.topicAll);
        click(modes.topicClose);
        runFor(2000);
        assertTrue(shown(group).isEmpty());
        click(modes.topicClose);
        click(modes.topicShen);
        runFor(500);
        // In this mode only b3, the single liked barrage, plays.
        assertEquals(List.of("b3"), shown(group));
        click(modes.topicShen);
        click(modes.topicAll);
        runFor(3000);
        // Back in all mode, more than one barrage must play again within 3 s.
        assertTrue(shown(group).size() > 1);
    }

    @Test
    public void aTappedBarrageCanBeLiked() throws Exception {
        String me = loginAs("me");
        String bob = user("bob");
        int t = pictureTopic(bob, "pic");
        api(bob, "barrage/create", "tid", t, "content", "hi", "x", 0.2, "y", 0.2);
        recommend(t);
        HomeActivity home = startHome();
        TopicAdapter.TopicViewHolder card = cardOnHome(home, t);
        BarrageGroupView group = card.barrageGroupView;
        // Waits up to 10 s for the single barrage to start playing, then takes the visible view.
        for (int i = 0; i < 100 && shown(group).isEmpty(); i++) runFor(100);
        BarrageView hi = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            BarrageView v = (BarrageView) group.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE) hi = v;
        }
        assertNotNull(hi);
        click(hi);
        // Tapping a barrage shows the adapter's reply popup with that barrage's like count, which
        // is 0 here.
        PopupWindow pop = ((TopicAdapter) page(home, 0).adapter).replyPopWindow;
        assertTrue(pop.isShowing());
        TextView like = pop.getContentView().findViewById(R.id.tucao_like);
        assertEquals("0", like.getText().toString());
        click(like);
        waitFor(() -> barrageDiggs(me, t) == 1);
        waitFor(() -> "1".equals(like.getText().toString()));
        assertTrue(like.isSelected());

        // Reply starts the topic detail and passes the tapped barrage as replyBarrage.
        click(pop.getContentView().findViewById(R.id.tucao_reply));
        Intent reply = shadowOf(home).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("hi", ((Barrage) reply.getParcelableExtra("replyBarrage")).content);
    }

    @Test
    public void aTapOnTheCardOpensTheTopicForAUserAndAsksAGuestToLogIn() throws Exception {
        int t = textTopic(user("bob"), "open me");
        recommend(t);
        HomeActivity home = startHome();
        TopicAdapter.TopicViewHolder card = cardOnHome(home, t);
        View picture = card.itemView.findViewById(R.id.topic_layout);
        // As a guest, the tap adds the login dialog fragment instead of opening the topic.
        tap(picture);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("show_login_dialog"));

        // Logging in between the two taps is enough. The same card then opens the detail with the
        // topic passed as bean.
        loginAs("me");
        tap(picture);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(t, ((Topic) open.getParcelableExtra("bean")).id);

        // btn_tugecao opens the same topic but also sets showSoftInput so the detail opens its
        // keyboard.
        click(card.itemView.findViewById(R.id.btn_tugecao));
        Intent tucao = shadowOf(home).getNextStartedActivity();
        assertEquals(t, ((Topic) tucao.getParcelableExtra("bean")).id);
        assertTrue(tucao.getBooleanExtra("showSoftInput", false));
    }
}
