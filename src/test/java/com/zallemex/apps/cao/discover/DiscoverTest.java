/*
 * Drives the home screen's explore tab against the test server. It covers the discover list with
 * its banner carousel and tag rows, the latest list, and the all-tags list leading to a paging tag
 * page with quick post. It also covers links inside topic text and user search. Helpers open home
 * on the explore tab, post topics through ApiTopicCreate and wait for its callback, lay windows
 * out at 720 by 1280 so that RecyclerView rows exist, and synthesise touches for scrolling and for
 * tapping a linked word.
 */
package com.zallemex.apps.cao.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallemex.apps.cao.AppTest;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.topic.ApiTopicCreate;
import com.zallemex.apps.cao.biz.detail.TopicDetailActivity;
import com.zallemex.apps.cao.biz.discover.fragment.DiscoverNewFragment;
import com.zallemex.apps.cao.biz.discover.fragment.DiscoverTabFragment;
import com.zallemex.apps.cao.biz.discover.fragment.DiscoverTagFragment;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.home.adapter.TopicAdapter;
import com.zallemex.apps.cao.biz.pop.PostMenuActivity;
import com.zallemex.apps.cao.biz.post.ImagePostActivity;
import com.zallemex.apps.cao.biz.post.TextPostActivity;
import com.zallemex.apps.cao.biz.profile.ProfileActivity;
import com.zallemex.apps.cao.biz.search.SearchListActivity;
import com.zallemex.apps.cao.biz.search.fragment.SearchListFragment;
import com.zallemex.apps.cao.biz.subject.SubjectActivity;
import com.zallemex.apps.cao.biz.subject.fragment.SubjectListFragment;
import com.zallemex.apps.cao.biz.tag.TagActivity;
import com.zallemex.apps.cao.biz.tag.fragment.TagListFragment;
import com.zallemex.apps.cao.biz.web.WebViewShareActivity;
import com.zallemex.apps.cao.util.LinkUtil;
import com.zallemex.apps.cao.widget.LoopView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** The explore tab: discover, latest, all tags, links in topic text and user search. */
public class DiscoverTest extends AppTest {

    /**
     * Set by openExplore, which every test calls first; later steps start their screens from this
     * activity.
     */
    private HomeActivity home;

    @Test
    public void discoverShowsBannersAndTagsAndOpensThem() {
        loginAs("me");
        post("#猫 一只", "喵");
        post("#猫 两只", "喵喵");
        post("#狗", "汪");
        server.addBanner("tag", "狗");
        server.addBanner("url", server.baseUrl() + "share/1");
        DiscoverTagFragment discover = (DiscoverTagFragment) openExplore().getFragments().get(0);
        // Four items: row 0 is the banner carousel, row 1 opens all tags, and the rest are tag
        // rows.
        waitFor(() -> discover.adapter.getItemCount() == 4);

        View cat = row(home, discover.recyclerView, 2);
        assertEquals("#猫", text(cat, R.id.title));
        // Two posts carried #猫, hence 2条槽图.
        assertEquals("2条槽图", text(cat, R.id.number));
        click(cat);
        assertEquals("猫", next(home, TagActivity.class).tag);

        LoopView loop = (LoopView) row(home, discover.recyclerView, 0);
        // Both banners feed the carousel in the order they were added, the tag banner first.
        assertEquals(2, loop.getAdapter().getCount());
        click(loop.getChildAt(0));
        assertEquals("狗", next(home, TagActivity.class).tag);
        // The carousel turns on its own to the next banner, a web page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, loop.getCurrentItem());
        click(loop.getChildAt(1));
        // A url banner opens WebViewShareActivity with the banner's address in the url extra.
        assertEquals(server.baseUrl() + "share/1", next(home, WebViewShareActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void latestListsNewestTopicsFirstAndOpensOne() {
        loginAs("me");
        post("", "早的");
        post("", "新的");
        DiscoverTabFragment explore = openExplore();
        // tab_right switches to the tab's second fragment, the latest list.
        click(explore.getView().findViewById(R.id.tab_right));
        DiscoverNewFragment latest = (DiscoverNewFragment) explore.getFragments().get(1);
        waitFor(() -> latest.adapter.getItems().size() == 2);

        View newest = row(home, latest.recyclerView, 0);
        assertEquals("新的", text(newest, R.id.txt));
        click(newest);
        TopicDetailActivity detail = next(home, TopicDetailActivity.class);
        // The second post gets id 2 and heads the list, and that id is handed over in the id
        // extra.
        assertEquals(2, detail.getIntent().getIntExtra("id", 0));
    }

    @Test
    public void allTagsOpenATagPageThatPagesAndQuickPostsWithTheTag() throws Exception {
        loginAs("me");
        // The recommended tag has no topics, so the all-tags list has two entries: it comes first,
        // then #猫.
        server.setTagRecommended("每日一槽", true);
        // Thirty-one topics exceed a first page of 30, so the tag page has to fetch a second page.
        for (int i = 0; i < 31; i++) post("#猫 第" + i + "只", "喵" + i);
        DiscoverTagFragment discover = (DiscoverTagFragment) openExplore().getFragments().get(0);
        waitFor(() -> discover.adapter.getItemCount() == 4);

        click(row(home, discover.recyclerView, 1));
        SubjectActivity subjects = next(home, SubjectActivity.class);
        SubjectListFragment tags = (SubjectListFragment) subjects.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> tags.adapter.getItems().size() == 2);
        View recommended = row(subjects, tags.recyclerView, 0);
        assertEquals("#每日一槽", text(recommended, R.id.find_title));
        // find_tuijian is visible on the recommended row and gone on the plain one.
        assertEquals(View.VISIBLE, recommended.findViewById(R.id.find_tuijian).getVisibility());
        click(recommended);
        // daily stays open beneath the cat page; its adapter is checked later to show that it
        // ignored the new post.
        TagActivity daily = next(subjects, TagActivity.class);
        View cat = row(subjects, tags.recyclerView, 1);
        assertEquals("31条槽图", text(cat, R.id.find_number));
        assertEquals(View.GONE, cat.findViewById(R.id.find_tuijian).getVisibility());
        click(cat);

        TagActivity tag = next(subjects, TagActivity.class);
        assertEquals("#猫", text(tag.getWindow().getDecorView(), R.id.tv_title));
        TagListFragment topics = tag.tagListFragment;
        waitFor(() -> topics.adapter.getItems().size() == 30);
        // scrollToEnd brings the last row into view and drags there, after which the list must
        // grow to all 31.
        scrollToEnd(tag, topics.recyclerView);
        waitFor(() -> topics.adapter.getItems().size() == 31);

        // Quick post: the menu's "choose a photo", a picked picture, then the post screen with the tag.
        click(tag.findViewById(R.id.btn_quick_post));
        // The post menu is started for a result; answering with id 1 chooses the photo path, as
        // the pick intent that follows confirms.
        Intent menu = shadowOf(tag).getNextStartedActivityForResult().intent;
        assertEquals(PostMenuActivity.class.getName(), menu.getComponent().getClassName());
        shadowOf(tag).receiveResult(menu, Activity.RESULT_OK, new Intent().putExtra("id", 1));
        Intent pick = shadowOf(tag).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An image file from the test server is copied into the cache directory, so the pick
        // result points the post screen at a real file.
        File photo = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(server.file("files/default/banner.png"));
        }
        shadowOf(tag).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImagePostActivity postScreen = next(tag, ImagePostActivity.class);
        // The tag page hands its tag, without the hash, to the post screen as defaultTag.
        assertEquals("猫", postScreen.getIntent().getStringExtra("defaultTag"));

        // Long press: a text post (and no post menu after it), made here with home and another tag's
        // page open underneath, is shown and sent by this page alone.
        View quick = tag.findViewById(R.id.btn_quick_post);
        long down = SystemClock.uptimeMillis();
        // Holding the button down through a second of idle time turns the press into a long press
        // before the up event.
        quick.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        quick.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        TextPostActivity write = next(tag, TextPostActivity.class);
        View editor = write.getSupportFragmentManager().getFragments().get(0).getView();
        ((EditText) editor.findViewById(R.id.edit_text)).setText("周一不想上班");
        click(editor.findViewById(R.id.post));
        // The editor's post button leads to a second fragment tagged post_fragment, and that
        // fragment's own post button sends the topic.
        click(write.getSupportFragmentManager().findFragmentByTag("post_fragment").getView().findViewById(R.id.post));
        // Home is laid out before the null checks, so a post_tip there would exist if home had
        // taken up the post.
        layout(home);
        assertNull(home.findViewById(R.id.post_tip));
        assertNull(((TopicAdapter) daily.tagListFragment.adapter).postTopic);
        // The new topic is inserted at the top of this tag's list, with a post_tip showing the
        // success text, which brings the list to 32.
        waitFor(() -> "发布成功".equals(text(row(tag, topics.recyclerView, 0), R.id.post_tip)));
        assertEquals(32, topics.adapter.getItems().size());
        // The latest timeline's total is read over plain HTTP to confirm exactly one topic was
        // sent: 31 plus 1.
        try (InputStream in = new URL(server.baseUrl() + "topic/timeline/latest").openStream()) {
            assertEquals(32, new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("data").getInt("total"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text metrics, so a tap lands on the word it aims at
    public void tagAndUserLinksInTopicTextOpenTheirPages() {
        loginAs("me");
        user("bob");
        // One topic carries two tags and a mention, which gives the tag rows and the links tapped
        // below.
        post("#猫 叫上 @bob 看 #狗", "喵");
        DiscoverTagFragment discover = (DiscoverTagFragment) openExplore().getFragments().get(0);
        waitFor(() -> discover.adapter.getItemCount() == 4);
        View cat = row(home, discover.recyclerView, 3);
        assertEquals("#猫", text(cat, R.id.title));
        click(cat);
        TagActivity tag = next(home, TagActivity.class);
        TagListFragment topics = tag.tagListFragment;
        waitFor(() -> topics.adapter.getItems().size() == 1);
        // List mode shows whole cards, with the topic's text linked.
        click(tag.findViewById(R.id.btn_topic_list));
        tap(linkedText(tag, topics.recyclerView), "#狗");
        // Tapping the span starts an ACTION_VIEW intent, which follow resolves through the
        // manifest and launches.
        TagActivity dog = follow(shadowOf(tag).getNextStartedActivity(), TagActivity.class);
        assertEquals("狗", dog.tag);
        assertEquals("#狗", text(dog.getWindow().getDecorView(), R.id.tv_title));

        tap(linkedText(tag, topics.recyclerView), "@bob");
        ProfileActivity bob = follow(shadowOf(tag).getNextStartedActivity(), ProfileActivity.class);
        assertFalse(bob.isFinishing());

        // A tag in brackets, or before a question mark, links the tag's name alone.
        TextView bracketed = new TextView(tag);
        bracketed.setText("(#猫) #狗?");
        LinkUtil.linkify(bracketed);
        assertEquals("caoooo://tag?tag=猫", bracketed.getUrls()[0].getURL());
        assertEquals("caoooo://tag?tag=狗", bracketed.getUrls()[1].getURL());
    }

    @Test
    public void searchFindsUsersAndOpensTheirProfile() {
        loginAs("me");
        String bob = user("bob");
        user("bobby");
        user("alice");
        SearchListActivity search = openSearch();
        SearchListFragment results = (SearchListFragment) search.getSupportFragmentManager().getFragments().get(0);

        ((EditText) search.findViewById(R.id.edit_text)).setText("bob");
        // The query bob matches bob and bobby but not alice, so two results come back.
        waitFor(() -> results.adapter.getItems().size() == 2);
        View first = row(search, results.recyclerView, 0);
        click(first);
        // The first row is bob's, and his user id is carried in the userid extra.
        assertEquals(bob, next(search, ProfileActivity.class).getIntent().getStringExtra("userid"));
    }

    @Test
    public void searchWithNoMatchSaysSoAndAnEmptyBoxHidesTheResults() {
        loginAs("me");
        SearchListActivity search = openSearch();
        SearchListFragment results = (SearchListFragment) search.getSupportFragmentManager().getFragments().get(0);
        View delete = search.findViewById(R.id.delete);

        ((EditText) search.findViewById(R.id.edit_text)).setText("nobody");
        // viewSwitcher becoming visible marks the end of the search; the empty view then carries
        // the no-match message.
        waitFor(() -> results.viewSwitcher.getVisibility() == View.VISIBLE);
        ArrayList<View> found = new ArrayList<>();
        results.emptyView.findViewsWithText(found, "抱歉，没有搜索到这个用户", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertEquals(View.VISIBLE, delete.getVisibility());

        // The delete button clears the box, which hides both the results and the button itself.
        click(delete);
        assertEquals("", ((EditText) search.findViewById(R.id.edit_text)).getText().toString());
        assertEquals(View.GONE, results.viewSwitcher.getVisibility());
        assertEquals(View.GONE, delete.getVisibility());
        // The action bar's right button closes the search screen.
        click(search.getCustomActionBar().getRightButton());
        assertTrue(search.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Starts home as the logged-in user and taps the explore tab. */
    private DiscoverTabFragment openExplore() {
        // Assigns the shared home field, so later helpers and test steps all read this instance.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The same string, explore, serves as the tab's view tag and as its fragment's tag.
        click(home.getWindow().getDecorView().findViewWithTag("explore"));
        DiscoverTabFragment explore = (DiscoverTabFragment) home.getSupportFragmentManager().findFragmentByTag("explore");
        assertNotNull(explore);
        // Without this forced layout the lists have no size to create rows in.
        layout(home);
        return explore;
    }

    /** The search screen, opened from the explore tab's header. */
    private SearchListActivity openSearch() {
        DiscoverTabFragment explore = openExplore();
        click(explore.getView().findViewById(R.id.text_view_header));
        return next(home, SearchListActivity.class);
    }

    /** Posts a topic as the logged-in user through the app's own request. */
    private void post(String content, String txt) {
        AtomicBoolean done = new AtomicBoolean();
        // The callback only sets the flag, and waitFor blocks until it is set, so posts finish in
        // call order and their ids rise one by one.
        new ApiTopicCreate(content, "", txt).postRequest(context, api -> done.set(true));
        waitFor(done::get);
    }

    /** Lays the screen out at phone size, as a frame would. */
    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // EXACTLY fixes the size at 720 by 1280, whatever size the views ask for.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
    }

    /** The row at a list position, scrolled into view. */
    private static View row(Activity activity, RecyclerView list, int position) {
        // The list is laid out before scrolling so that it knows its height, and again afterwards
        // so that the target holder is bound; findViewHolderForAdapterPosition returns null for a
        // row that has not been laid out.
        layout(activity);
        list.scrollToPosition(position);
        layout(activity);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the list's end and ends with a short drag there, as a thumb does. */
    private static void scrollToEnd(Activity activity, RecyclerView list) {
        // The drag then moves from y 600 up to 400 in steps of 20 pixels, 20 ms apart.
        row(activity, list, list.getAdapter().getItemCount() - 1);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int y = 580; y >= 400; y -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The final move repeats y 400 after a 1000 ms gap, so the velocity at release is near
        // zero and no fling follows.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t += 1000, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first card's text, once its links are made (they are posted after binding). */
    private static TextView linkedText(Activity activity, RecyclerView list) {
        TextView content = row(activity, list, 0).findViewById(R.id.content);
        // Idling runs the posted linking, and the layout that follows builds the text Layout that
        // tap needs.
        shadowOf(Looper.getMainLooper()).idle();
        layout(activity);
        return content;
    }

    /** Taps a text view at a point its layout maps to the link on a word. */
    private static void tap(TextView view, String word) {
        Layout layout = view.getLayout();
        Spanned text = (Spanned) view.getText();
        // start is the word's first character, and its line fixes the tap's y.
        int start = text.toString().indexOf(word), line = layout.getLineForOffset(start);
        int x = 0;
        // Walks x one pixel at a time from the left until the character under x has a
        // ClickableSpan starting exactly at the word, so for #狗 every point over #猫 is passed by;
        // the assertion fails once x reaches the layout width.
        for (ClickableSpan[] at; (at = text.getSpans(layout.getOffsetForHorizontal(line, x),
                layout.getOffsetForHorizontal(line, x), ClickableSpan.class)).length == 0 || text.getSpanStart(at[0]) != start; ) {
            assertTrue("no point on " + word, ++x < layout.getWidth());
        }
        // Layout x is relative to the text area, so the total left padding shifts it into view
        // coordinates; y is the middle of the line, shifted by the top padding.
        x += view.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and up pair 50 ms apart makes a click, and the idle lets the span's handler run.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follows a caoooo:// link as the system would: to the screen the manifest routes it to. */
    private <T extends Activity> T follow(Intent link, Class<T> type) {
        assertNotNull("no link was opened", link);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The manifest route is checked first, so a link aimed at the wrong screen fails here
        // instead of launching.
        ResolveInfo target = context.getPackageManager().resolveActivity(link, 0);
        assertNotNull("nothing handles " + link.getData(), target);
        assertEquals(type.getName(), target.activityInfo.name);
        // The activity is built with the link as its intent, as the system would deliver it.
        return Robolectric.buildActivity(type, link).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
