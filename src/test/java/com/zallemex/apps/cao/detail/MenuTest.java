/*
 * Exercises the overflow menus of a topic card, of the detail screen and of a shared web page, and
 * checks each action's outcome outside the UI. UMServiceFactory.SHARED records every share with
 * its medium and content, broadcast intents reveal a saved picture, the clipboard holds the copied
 * link, and the test server records complaints and deletions. The tap helper opens the detail
 * fragment's menu, presses one entry and returns the menu so that further entries can be pressed
 * on it.
 */
package com.zallemex.apps.cao.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.biz.detail.TopicDetailActivity;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.pop.TopicSharePopWindow;
import com.zallemex.apps.cao.biz.web.WebViewShareActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The topic menu (share, save, copy link, report, delete) and the web page share menu. */
public class MenuTest extends DetailBase {

    /** Opens the topic menu and taps one of its entries. */
    private TopicSharePopWindow tap(Activity detail, int entry) {
        press(detail.findViewById(R.id.btn_option));
        // The menu is read from the fragment's sharePopWindow field only after the option press,
        // and it must already be showing before an entry is pressed.
        TopicSharePopWindow menu = field(fragment(detail), "sharePopWindow");
        assertTrue(menu.isShowing());
        press(menu.getContentView().findViewById(entry));
        return menu;
    }

    @Test
    public void theTopicIsSharedToSinaWeChatAndQq() throws Exception {
        String me = loginAs("me");
        int t = topic(user("bob"), "share me");
        Topic topic = topicOnServer(me, t);
        TopicDetailActivity detail = openFromCard(home(), t);
        // The menu is reopened for every entry, so SHARED ends with one record per medium, in tap
        // order.
        for (int entry : new int[]{R.id.share_sina, R.id.share_wx, R.id.share_qq}) tap(detail, entry);

        List<SHARE_MEDIA> media = new ArrayList<>();
        for (UMServiceFactory.Shared s : UMServiceFactory.SHARED) media.add(s.media);
        // The QQ entry is recorded as SHARE_MEDIA.QZONE, so the expected order is SINA, WEIXIN,
        // QZONE.
        assertEquals(Arrays.asList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE), media);
        BaseShareContent sina = (BaseShareContent) UMServiceFactory.SHARED.get(0).content;
        // The Sina text is the topic text, two spaces, then the share URL, and its image is the
        // topic picture's src.
        assertEquals("share me  " + topic.shareurl, sina.getShareContent());
        assertEquals(topic.pic.src, ((UMImage) sina.getShareMedia()).url);
        // The WeChat share carries the share URL as its target URL instead.
        assertEquals(topic.shareurl, ((BaseShareContent) UMServiceFactory.SHARED.get(1).content).getTargetUrl());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePictureIsSavedAndTheLinkCopied() throws Exception {
        String me = loginAs("me");
        int t = topic(user("bob"), "keep me");
        TopicDetailActivity detail = openFromCard(home(), t);

        TopicSharePopWindow menu = tap(detail, R.id.save);
        // Saving finishes later; its end shows up as a media-scanner broadcast whose data points
        // at the written file, which must not be empty.
        runUntil(() -> saved() != null);
        assertTrue(new File(saved().getData().getPath()).length() > 0);

        press(menu.getContentView().findViewById(R.id.copy_link));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(topicOnServer(me, t).shareurl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Returns the first media-scanner scan request among all broadcasts the application has sent,
     * or null until the save has sent one; the caller polls it.
     */
    private Intent saved() {
        for (Intent i : shadowOf((android.app.Application) context).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) return i;
        }
        return null;
    }

    @Test
    public void anothersTopicIsReportedAndOnesOwnDeleted() throws Exception {
        String me = loginAs("me");
        int theirs = topic(user("bob"), "rude");
        int mine = topic(me, "oops");
        HomeActivity home = home();

        // the cards share one menu: it offers 删除 on one's own card, then 举报 on another's
        TopicSharePopWindow cardMenu = cardAdapter(home).sharePopWindow;
        // One entry view, jubao, is relabelled for each card, so a single reference is checked
        // across both presses.
        TextView entry = cardMenu.getContentView().findViewById(R.id.jubao);
        press(card(home, mine).findViewById(R.id.btn_option));
        assertEquals("删除", entry.getText().toString());
        // The shared menu is dismissed so that the next card's press can show it again.
        cardMenu.dismiss();
        press(card(home, theirs).findViewById(R.id.btn_option));
        assertEquals("举报", entry.getText().toString());
        // Index 1 of getCompoundDrawables is the top drawable, and the report variant has none.
        assertNull(entry.getCompoundDrawables()[1]);
        press(entry);
        // The server records complaints as "topic:<id>:<user>" strings, so the test waits for
        // exactly that entry.
        runUntil(() -> server.complaints().contains("topic:" + theirs + ":" + me));

        TopicDetailActivity own = openFromCard(home, mine);
        press(own.findViewById(R.id.btn_option));
        TopicSharePopWindow menu = field(fragment(own), "sharePopWindow");
        assertEquals("删除", ((TextView) menu.getContentView().findViewById(R.id.jubao)).getText().toString());
        press(menu.getContentView().findViewById(R.id.jubao));
        // Deleting from one's own detail screen finishes it, and topic/show for the removed id
        // then answers with code 40004.
        runUntil(own::isFinishing);
        assertEquals(40004, api(me, "topic/show", "id", mine).getInt("code"));
    }

    @Test
    public void onesOwnBarrageIsDeletedFromOnesBarrageList() throws Exception {
        String me = loginAs("me");
        int t = topic(me, "mine");
        barrage(user("carol"), t, "theirs");
        barrage(me, t, "my words");
        // a topic from the list of one's barrages comes with that barrage first
        Topic topic = topicOnServer(me, t);
        // With isTucao set, the jubao entry removes the user's own barrage: the screen finishes,
        // and only carol's barrage stays on the server.
        topic.isTucao = true;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TopicDetailActivity.startWithTopic(from, topic, false, false);
        TopicDetailActivity detail = opened(from);

        tap(detail, R.id.jubao);
        runUntil(detail::isFinishing);
        assertEquals(Arrays.asList("theirs"), barrageContents(me, t));
    }

    @Test
    public void aWebPageIsSharedFromItsShareMenu() {
        loginAs("me");
        // The page lives on the test server, and the shared text appends ?isapp=1 to its URL.
        String page = server.baseUrl() + "share/topic/1";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewShareActivity.start(from, "活动", page, null);
        WebViewShareActivity web = next(from, WebViewShareActivity.class);

        // The right action-bar button shows the share menu in a window of its own, so the Sina
        // entry is looked up through topWindowView rather than through the activity.
        press(web.getCustomActionBar().getRightButton());
        press(topWindowView(R.id.share_sina));
        BaseShareContent shared = (BaseShareContent) UMServiceFactory.SHARED.get(0).content;
        assertEquals(SHARE_MEDIA.SINA, UMServiceFactory.SHARED.get(0).media);
        assertEquals("分享了一个页面  " + page + "?isapp=1", shared.getShareContent());
    }
}
