/*
 * Checks HomeTopicAdapter's row layout on its own, without the server: a spacer first, then a
 * posting row and a recommended user when set, then one row per topic, then the footer. assertRows
 * compares the row count and the type at each position, and getTopic is checked to still map
 * adapter positions to topics as extra rows come and go.
 */
package com.zallemex.apps.cao.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.biz.home.adapter.HomeTopicAdapter;
import com.zallemex.apps.cao.biz.home.adapter.PostTopic;

import org.junit.Test;

import java.util.Arrays;

/** The rows of the home feed: spacer, posting row, recommended user, topics, footer. */
public class HomeFeedRowsTest extends HomeBase {

    /**
     * Both the count and each type must match, so an extra or missing row fails even when the
     * types line up.
     */
    private void assertRows(HomeTopicAdapter a, int... types) {
        assertEquals(types.length, a.getItemCount());
        for (int i = 0; i < types.length; i++) assertEquals("row " + i, types[i], a.getItemViewType(i));
    }

    @Test
    public void eachExtraRowKeepsItsPlaceAndEveryTopicItsRow() {
        HomeTopicAdapter a = new HomeTopicAdapter(startHome());
        Topic one = new Topic(), two = new Topic();
        one.id = 1;
        two.id = 2;
        a.addAll(Arrays.asList(one, two));
        a.setRecommendUser(new User());
        // Topic rows have type 0 and the footer 100, after the spacer and the recommended user.
        assertRows(a, HomeTopicAdapter.TYPE_EMPTY, HomeTopicAdapter.TYPE_RECOMMEND, 0, 0, 100);
        // getTopic takes an adapter position: with two extra rows ahead, the first topic is at 2.
        assertSame(one, a.getTopic(2));

        a.setPostTopic(new PostTopic());
        assertRows(a, HomeTopicAdapter.TYPE_EMPTY, HomeTopicAdapter.TYPE_POST, HomeTopicAdapter.TYPE_RECOMMEND, 0, 0, 100);
        // The posting row goes after the spacer, moving every topic one place down.
        assertSame(one, a.getTopic(3));
        assertSame(two, a.getTopic(4));

        // without the footer (a list that showed a message) the last topic is still a topic row
        a.hideFooter();
        // Hiding the footer drops only the last row, leaving the topic positions as they were.
        assertRows(a, HomeTopicAdapter.TYPE_EMPTY, HomeTopicAdapter.TYPE_POST, HomeTopicAdapter.TYPE_RECOMMEND, 0, 0);
        assertSame(two, a.getTopic(4));
    }
}
