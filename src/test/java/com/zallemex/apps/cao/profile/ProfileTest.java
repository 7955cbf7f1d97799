/*
 * Covers one's own profile opened from the home screen's profile tab. The first test creates two
 * topics of its own, and a barrage by "me" and one by another user on someone else's topic. It
 * then checks the header counts, the default layout and the list layout, and the barrages tab, and
 * deletes its own barrage from that tab's card menu. The second test creates 23 topics and checks
 * that the first page holds 21, newest first, and that loadMore appends the oldest two.
 */
package com.zallemex.apps.cao.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.biz.home.adapter.TopicAdapter;
import com.zallemex.apps.cao.biz.profile.adapter.ProfileAdapter;
import com.zallemex.apps.cao.biz.profile.fragment.ProfileFragment;
import com.zallemex.apps.cao.util.SharePreferenceUtil;

import org.junit.Test;

import java.util.List;

/** One's own profile from the home screen's profile tab. */
public class ProfileTest extends ProfileTestBase {

    /**
     * Counts the loaded topics without the header row.
     */
    private int topics(ProfileFragment profile) {
        return ((ProfileAdapter) profile.adapter).getItems().size();
    }

    /**
     * Takes an adapter position, where position 0 is the header, so the first topic is at 1.
     */
    private Topic topicAt(ProfileFragment profile, int position) {
        return ((ProfileAdapter) profile.adapter).getTopic(position);
    }

    @Test
    public void ownProfileShowsInfoTopicsInGridAndListAndTheBarragesTab() {
        as("me");
        // Keeps the id of the older of the two topics to find it again in the list layout.
        int mine = topic("my first");
        topic("my second");
        as("other");
        int others = topic("someone else's");
        as("me");
        // Barrages on one topic from two users: only "nice one" is deleted later, and "a later
        // one" must survive.
        barrage(others, "nice one");
        as("other");
        barrage(others, "a later one");
        as("me");

        ProfileFragment profile = openOwnProfile();
        ProfileAdapter.HeaderViewHolder header = header(profile);
        assertEquals("me", header.name.getText().toString());
        assertEquals("2", header.topicNum.getText().toString());
        // "me" barraged on exactly one topic, the other user's, so the barrage count is 1.
        assertEquals("1", header.caoNum.getText().toString());
        assertEquals("编辑资料", header.editorText.getText().toString());
        waitFor(() -> topics(profile) == 2);
        // Newest first: position 1 is "my second", the later of the two topics.
        assertEquals("my second", topicAt(profile, 1).txt);
        // The default layout shows a text topic as a TextViewHolder; the list button below
        // switches it to a TopicViewHolder.
        assertTrue(profile.recyclerView.findViewHolderForAdapterPosition(1) instanceof TopicAdapter.TextViewHolder);

        click(header.itemView.findViewById(R.id.btn_topic_list));
        waitFor(() -> profile.recyclerView.findViewHolderForAdapterPosition(1) instanceof TopicAdapter.TopicViewHolder);
        // In the list layout the older topic follows the newer one, so it sits at position 2.
        assertEquals(mine, topicAt(profile, 2).id);

        click(header.itemView.findViewById(R.id.tucao));
        // The barrages tab lists topics the user barraged on, here only the other user's topic.
        waitFor(() -> topics(profile) == 1);
        assertEquals(others, topicAt(profile, 1).id);

        // the menu of a card in one's barrages deletes one's own barrage on it
        click(row(profile.recyclerView, 1).findViewById(R.id.btn_option));
        // For one's own barrage the popup's report entry is relabelled, as the next line checks.
        TextView delete = ((ProfileAdapter) profile.adapter).sharePopWindow.getContentView().findViewById(R.id.jubao);
        assertEquals("删除", delete.getText().toString());
        click(delete);
        // Waits until the server no longer has "nice one" for this user and topic.
        waitFor(() -> !barrageContents(SharePreferenceUtil.getUid(context), others).contains("nice one"));
        assertEquals(List.of("a later one"), barrageContents(SharePreferenceUtil.getUid(context), others));
    }

    @Test
    public void olderTopicsPageInAfterTheFirst21() {
        as("me");
        for (int i = 1; i <= 23; i++) topic("topic " + i);

        ProfileFragment profile = openOwnProfile();
        // With 23 topics the first page holds 21: topics 23 down to 3 at positions 1 to 21.
        waitFor(() -> topics(profile) == 21);
        assertEquals("topic 23", topicAt(profile, 1).txt);
        profile.loadMore();
        waitFor(() -> topics(profile) == 23);
        // After loadMore the last two, topic 2 and topic 1, are appended at positions 22 and 23.
        assertEquals("topic 3", topicAt(profile, 21).txt);
        assertEquals("topic 1", topicAt(profile, 23).txt);
    }
}
