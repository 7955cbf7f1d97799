/*
 * Drives the pack manager that the panel's last tab opens, checking that what it does reaches both
 * the disk and the panel. openManager stores the panel it went through in a field, so a test can
 * check the same panel after downloading or removing a pack. list finds the pager's page by its
 * fragment tag: page 0 lists packs from the server, page 1 the packs on the device. button scrolls
 * a pack's row into view and hands back its download or remove control.
 */
package com.zallemex.apps.cao.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Expression;
import com.zallemex.apps.cao.biz.expression.ExpressionDownloadActivity;
import com.zallemex.apps.cao.biz.expression.adapter.ExpressionAdapter;
import com.zallemex.apps.cao.biz.expression.fragment.ExpressionFragment;
import com.zallemex.apps.cao.biz.post.TextPostActivity;
import com.zallemex.apps.cao.biz.recylerview.RecyclerViewFragment2;
import com.zallemex.apps.cao.widget.EmojiButton;
import com.zallemex.framework.util.SharedPreferencesFaceUtil;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The panel's last tab opens the pack manager: packs from the server are downloaded into the panel, local ones removed. */
public class ExpressionPackTest extends ExpressionBase {
    /**
     * The panel of the post screen under the manager; pages(panel) shows what the manager has
     * changed in it.
     */
    ExpressionFragment panel;

    /** From the text post screen's emoji panel, its last tab: the pack manager. */
    private ExpressionDownloadActivity openManager() {
        TextPostActivity post = openTextPost();
        panel = openPanel(editor(post));
        RecyclerView tabs = (RecyclerView) panel.getView().findViewById(R.id.recycler_view);
        // The last tab, at count minus one, is the manager entry rather than a pack.
        click(tabs.findViewHolderForAdapterPosition(tabs.getAdapter().getItemCount() - 1).itemView);
        return next(post, ExpressionDownloadActivity.class);
    }

    @SuppressWarnings("unchecked")
    private RecyclerViewFragment2<Expression> list(ExpressionDownloadActivity manager, int page) {
        Fragment tabs = manager.getSupportFragmentManager().getFragments().get(0);
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>".
        return (RecyclerViewFragment2<Expression>) tabs.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.tab_view_pager + ":" + page);
    }

    /** The button of the pack's row in the list. */
    private EmojiButton button(RecyclerViewFragment2<Expression> list, String packname) {
        List<Expression> items = list.adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (packname.equals(items.get(i).packname)) {
                // The row only has a view holder once it is laid out, hence the scroll and the
                // wait before the lookup.
                list.recyclerView.scrollToPosition(i);
                waitFor(() -> true);
                return ((ExpressionAdapter.ExpresstionViewHolder) list.recyclerView.findViewHolderForAdapterPosition(i)).button;
            }
        }
        // Fails at once, so a misspelt pack name cannot pass as an empty row.
        throw new AssertionError(packname + " is not listed");
    }

    @Test
    public void downloadedPackShowsInThePanelInItsOrder() {
        ExpressionDownloadActivity manager = openManager();
        RecyclerViewFragment2<Expression> download = list(manager, 0);
        waitFor(() -> download.adapter.getItems().size() == 3);
        EmojiButton button = button(download, "E1_笑脸");
        click(button.getDownerButton());
        // A pack appears in the "face" file only once its download has finished.
        waitFor(() -> SharedPreferencesFaceUtil.getString(context, "face", "E1_笑脸") != null);

        assertFalse(button.getDownerButton().isEnabled());
        assertTrue(new File(context.getFilesDir(), "E1_笑脸/4.png").exists());
        // The pack fills a single page with its four faces in file order.
        assertEquals(Arrays.asList(Arrays.asList("E1_笑脸/1", "E1_笑脸/2", "E1_笑脸/3", "E1_笑脸/4")), pages(panel));
    }

    @Test
    public void failedDownloadLeavesThePackOut() {
        RecyclerViewFragment2<Expression> download = list(openManager(), 0);
        waitFor(() -> download.adapter.getItems().size() == 3);
        EmojiButton button = button(download, "槽印");
        // The pack at index 1 is taken to be "槽印"; its url is pointed at a file the server lacks
        // before the tap.
        download.adapter.getItems().get(1).url = server.baseUrl() + "files/pack/missing.zip";
        click(button.getDownerButton());
        // The button shows again once the failure is handled, which is the only sign the download
        // ended.
        waitFor(() -> button.getDownerButton().getVisibility() == View.VISIBLE);
        assertNull(SharedPreferencesFaceUtil.getString(context, "face", "槽印"));
        // No bundled packs were unpacked, so a failed download leaves the panel with no pages at
        // all.
        assertTrue(pages(panel).isEmpty());
    }

    @Test
    public void removedPackLeavesThePanelAndTheDisk() {
        unpackBundledPacks();
        ExpressionDownloadActivity manager = openManager();
        // Both bundled packs are in the panel before any removal.
        assertEquals(2, pages(panel).size());
        RecyclerViewFragment2<Expression> local = list(manager, 1);
        waitFor(() -> local.adapter.getItems().size() == 2);
        click(button(local, "槽印").getDownerButton());

        // The removal is checked without waiting, so the row must go while the click is handled.
        assertEquals(1, local.adapter.getItems().size());
        assertEquals("槽涂", local.adapter.getItems().get(0).packname);
        assertFalse(new File(context.getFilesDir(), "槽印").exists());
        assertEquals(1, pages(panel).size());
        assertTrue(pages(panel).get(0).get(0).startsWith("槽涂/"));
    }
}
