/*
 * Drives the emoji panel of the text post editor and of a topic page through Robolectric, with
 * packs either unpacked from the bundle or registered by hand in SharedPreferencesFaceUtil. Each
 * test opens a screen, pops the panel up through ExpressionBase, then taps faces or the backspace
 * and reads the EditText. The tab check compares each pack's tab image with the paths stored for
 * that pack. The recents test relies on EmojiconRecentsManager being a process-wide singleton, so
 * a face tapped on one topic page is at hand on a second one built later.
 */
package com.zallemex.apps.cao.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.rockerhieu.emojicon.EmojiconRecentsManager;
import com.rockerhieu.emojicon.emoji.MyEmojicon;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.detail.TopicDetailActivity;
import com.zallemex.apps.cao.biz.expression.fragment.ExpressionFragment;
import com.zallemex.apps.cao.biz.post.fragment.EmojiBaseFragment;
import com.zallemex.framework.util.SharedPreferencesFaceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/** The emoji panel of an input: faces of the unpacked packs go into the text, backspace takes them out, recent ones stay at hand. */
public class EmojiPanelTest extends ExpressionBase {

    @Test
    public void faceIsInsertedAndDeletedWhole() throws Exception {
        // Without this step no packs are registered, and the panel would have no pages.
        unpackBundledPacks();
        EmojiBaseFragment editor = editor(openTextPost());
        EditText text = editor.editText;
        text.setText("哈");
        text.setSelection(1);
        ExpressionFragment panel = openPanel(editor);
        List<List<String>> pages = pages(panel);
        // The two bundled packs give two page fragments, so index i of pages and tab position i
        // name the same pack.
        assertEquals(2, pages.size());
        // Each pack's tab shows its selected tab image, in a colour other than its unselected one's.
        RecyclerView tabs = (RecyclerView) panel.getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < pages.size(); i++) {
            // A face is "pack/name", so the pack is what stands before the slash: a face "槽涂/1"
            // gives the preferences file "槽涂bg".
            String bg = pages.get(i).get(0).split("/")[0] + "bg";
            String link = SharedPreferencesFaceUtil.getString(context, bg, "link"), click = SharedPreferencesFaceUtil.getString(context, bg, "click");
            assertNotNull(bg, click);
            ImageView icon = tabs.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.emoji_icon);
            // Robolectric's shadow bitmap keeps the file it was decoded from, so this proves the
            // tab shows the "click" image rather than the "link" one.
            assertEquals(click, shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromPath());
            // Only the top-left pixel of each file is compared, which is enough to tell the two
            // images apart.
            assertNotEquals(ImageIO.read(new File(link)).getRGB(0, 0), ImageIO.read(new File(click)).getRGB(0, 0));
        }

        // The caret sits after "哈", so the face lands behind it.
        tapFace(panel, 0);
        // A face goes into the text as its "pack/name" code in square brackets.
        assertEquals("哈[" + pages.get(0).get(0) + "]", text.getText().toString());
        // One press of backspace must take out the whole bracketed code, not just its closing
        // bracket.
        click(panel.pageFragments.get(0).getView().findViewById(R.id.emojis_back));
        assertEquals("哈", text.getText().toString());
    }

    @Test
    public void aPackOfTwelveFacesShowsTheTwelfthOnASecondPage() {
        // A 4 x 3 page holds eleven faces and the backspace.
        SharedPreferencesFaceUtil.putString("face", context, "twelve", "twelve");
        // The pack is registered in the "face" file under its own name, and its faces sit in a
        // file named after the pack, keyed "0" to "11". No bundled packs are unpacked, so this is
        // the panel's only pack.
        for (int i = 0; i < 12; i++) SharedPreferencesFaceUtil.putString("twelve", context, "" + i, "/faces/twelve/" + i + ".png");
        ExpressionFragment panel = openPanel(editor(openTextPost()));
        ViewPager pages = (ViewPager) panel.pageFragments.get(0).getView().findViewById(R.id.face_viewpager);
        // Twelve faces at eleven to a page need two pages: ceil(12 / 11) = 2.
        assertEquals(2, pages.getAdapter().getCount());
    }

    @Test
    public void recentFaceIsKeptAndShownOnTheTopicPage() throws Exception {
        unpackBundledPacks();
        String uid = loginAs("reader");
        // The topic is made directly on the server; only its id is needed to open the page.
        int id = api(uid, "topic/create", "txt", "看图", "content", "").getJSONObject("data").getInt("id");
        Intent intent = new Intent(context, TopicDetailActivity.class).putExtra("id", id);

        TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        // The topic page's first fragment is its editor, the same type as the text post editor.
        EmojiBaseFragment detail = (EmojiBaseFragment) page.getSupportFragmentManager().getFragments().get(0);
        ExpressionFragment panel = openPanel(detail);
        tapFace(panel, 1);
        // Position 1 of the first page is the face tapTapped above, so the inserted code must
        // match it.
        String face = pages(panel).get(0).get(1);
        assertEquals("[" + face + "]", detail.editText.getText().toString());

        // another topic page later: the face leads its recent strip; a tap there inserts it again
        TopicDetailActivity again = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        waitFor(() -> true);
        // Index 0 is the face just tapped; the recents manager outlives both activities.
        MyEmojicon recent = (MyEmojicon) EmojiconRecentsManager.getInstance(context).get(0);
        assertEquals(face, recent.category + "/" + recent.name);
        EmojiBaseFragment detail2 = (EmojiBaseFragment) again.getSupportFragmentManager().getFragments().get(0);
        RecyclerView strip = (RecyclerView) detail2.getView().findViewById(R.id.rencent_container).findViewById(R.id.recycler_view);
        assertFalse(strip.getAdapter().getItemCount() == 0);
        // The second page's editor starts empty, so a single tap on the strip gives exactly the
        // bracketed code.
        click(strip.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("[" + face + "]", detail2.editText.getText().toString());
    }
}
