package com.zallemex.apps.cao.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.cao.model.Cao;
import com.zallemex.apps.cao.biz.detail.TopicDetailActivity;
import com.zallemex.apps.cao.widget.BarrageGroupView;
import com.zallemex.apps.cao.widget.BarrageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Open a topic, with its picture, author, likes and barrages paged from barrage/list. */
public class OpenTopicTest extends DetailBase {

    @Test
    public void aCardOpensTheTopicAndItsBarragesArePaged() throws Exception {
        loginAs("me");
        String bob = user("bob"), carol = user("carol");
        int t = topic(bob, "look at this");
        // Twenty-five barrages make the list span two pages under the twenty-per-page split noted
        // below.
        for (int i = 0; i < 25; i++) barrage(carol, t, "b" + i);
        // Carol's digg is the topic's only like, which gives the 1赞 label.
        api(carol, "topic/digg", "tid", t, "typ", "digg");

        TopicDetailActivity detail = openFromCard(home(), t);
        assertEquals("look at this", text(detail, R.id.content));
        assertEquals("bob", text(detail, R.id.nickname));
        assertEquals("1赞", text(detail, R.id.like));
        assertEquals("25弹幕", text(detail, R.id.caonum));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.follow).getVisibility());
        // page 1 holds the 20 newest; the oldest comes with page 2 while the barrages run
        BarrageGroupView group = group(detail);
        // b0 is the oldest barrage, so seeing it proves that the second page was fetched.
        runUntil(() -> shown(group, "b0") != null);
    }

    @Test
    public void byIdTheTopicIsFetchedFocusedOnOneBarrage() throws Exception {
        loginAs("me");
        String bob = user("bob"), carol = user("carol");
        int t = topic(bob, "look");
        int b = barrage(carol, t, "first!");
        barrage(bob, t, "second");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // This old-model Topic carries only the id, so the screen has to fetch everything else
        // itself, as the content check confirms.
        com.zallemex.apps.cao.api.topic.model.Topic old = new com.zallemex.apps.cao.api.topic.model.Topic();
        old.id = t;
        Cao cao = new Cao();
        cao.id = b;
        TopicDetailActivity.launch(from, old, cao);

        TopicDetailActivity detail = opened(from);
        assertEquals("look", text(detail, R.id.content));
        // When a barrage is given, the input hint addresses that barrage's author.
        assertEquals("@carol", ((EditText) detail.findViewById(R.id.edit_text)).getHint().toString());
        BarrageView focus = shown(group(detail), "first!");
        assertNotNull(focus);
        // The focused view must hold the very barrage id that was passed in, not just a barrage
        // with the same text.
        assertEquals(b, focus.barrage.id);
    }

    @Test
    public void aDeletedTopicShowsAsDeleted() throws Exception {
        loginAs("me");
        String bob = user("bob");
        int t = topic(bob, "soon gone");
        // The author destroys the topic before the screen asks for it by id.
        api(bob, "topic/destroy", "id", t);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TopicDetailActivity.startWithId(from, t);

        TopicDetailActivity detail = next(from, TopicDetailActivity.class);
        runUntil(detail::isFinishing);
        // The screen finishes itself, and the latest toast carries the deleted-content message.
        assertEquals("该内容已被删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCaooooTopicLinkOpensTheTopic() throws Exception {
        loginAs("me");
        int t = topic(user("bob"), "linked");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("caoooo://topic?id=" + t));
        // Resolving the link through the package manager checks that the manifest routes the
        // caoooo scheme to the detail activity.
        ResolveInfo target = context.getPackageManager().resolveActivity(link, 0);
        assertEquals(TopicDetailActivity.class.getName(), target.activityInfo.name);

        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, link).setup().get();
        // Waiting for page to pass 1 gives the fetch by the link's id time to settle before the
        // content is read.
        runUntil(() -> group(detail).page > 1);
        assertEquals("linked", text(detail, R.id.content));
    }
}
