/*
 * Drives the topic detail screen through two likes and checks each one against both the screen and
 * the server. First the topic's like button, whose selected state, like label and server diggnum
 * must all reach one. Then a barrage's like, reached by tapping the barrage so the fragment's
 * reply menu opens.
 */
package com.zallemex.apps.cao.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.detail.TopicDetailActivity;
import com.zallemex.apps.cao.biz.pop.ReplyPopWindow;
import com.zallemex.apps.cao.widget.BarrageGroupView;

import org.junit.Test;

/** Like the topic and one of its barrages from the detail screen. */
public class LikeTest extends DetailBase {

    @Test
    public void theTopicAndABarrageAreLikedHere() throws Exception {
        String me = loginAs("me");
        int t = topic(user("bob"), "likeable");
        barrage(user("carol"), t, "first!");
        TopicDetailActivity detail = openFromCard(home(), t);

        press(detail.findViewById(R.id.btn_topic_like));
        // The like request completes later, so the test waits for the button's selected state
        // before it reads the label or asks the server.
        runUntil(() -> detail.findViewById(R.id.btn_topic_like).isSelected());
        assertEquals("1赞", text(detail, R.id.like));
        assertEquals(1, topicOnServer(me, t).diggnum);

        BarrageGroupView group = group(detail);
        runUntil(() -> shown(group, "first!") != null);
        press(shown(group, "first!"));
        ReplyPopWindow menu = field(fragment(detail), "replyPopWindow");
        assertTrue(menu.isShowing());
        TextView like = (TextView) menu.getContentView().findViewById(R.id.tucao_like);
        press(like);
        runUntil(like::isSelected);
        assertEquals("1", like.getText().toString());
        // The barrage list holds only carol's single barrage, so isdigg is read from its first
        // entry.
        assertEquals(1, api(me, "barrage/list", "tid", t).getJSONObject("data").getJSONArray("list")
                .getJSONObject(0).getInt("isdigg"));
    }
}
