/*
 * Drives the pack manager in sticker mode, set by the "paster" extra, from download through
 * removal. list builds a fresh manager on every call, so the local list is read from a new screen
 * after the download has finished. tapButton scrolls a pack's row into view and taps its control.
 * The assertions follow the pack into the "paster" preferences file, its own preferences file of
 * face paths, and its folder under the app's files directory.
 */
package com.zallemex.apps.cao.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Expression;
import com.zallemex.apps.cao.biz.expression.ExpressionDownloadActivity;
import com.zallemex.apps.cao.biz.paster.adapter.PasterDownAdapter;
import com.zallemex.apps.cao.biz.recylerview.RecyclerViewFragment2;
import com.zallemex.framework.util.SharedPreferencesFaceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.List;

/** Sticker packs in the pack manager (sticker mode; nothing in the app opens it yet): download one, then remove it. */
public class StickerPackTest extends ExpressionBase {

    @SuppressWarnings("unchecked")
    private RecyclerViewFragment2<Expression> list(int page) {
        // A new manager per call, so each list is loaded afresh from the state the earlier steps
        // left behind.
        ExpressionDownloadActivity manager = Robolectric.buildActivity(ExpressionDownloadActivity.class,
                new Intent(context, ExpressionDownloadActivity.class).putExtra("paster", true)).setup().get();
        Fragment tabs = manager.getSupportFragmentManager().getFragments().get(0);
        return (RecyclerViewFragment2<Expression>) tabs.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.tab_view_pager + ":" + page);
    }

    private void tapButton(RecyclerViewFragment2<Expression> list, String packname) {
        List<Expression> items = list.adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (packname.equals(items.get(i).packname)) {
                list.recyclerView.scrollToPosition(i);
                waitFor(() -> true);
                // Sticker rows use PasterDownAdapter's holder, not the expression adapter's.
                click(((PasterDownAdapter.ExpresstionViewHolder) list.recyclerView.findViewHolderForAdapterPosition(i)).button.getDownerButton());
                return;
            }
        }
        throw new AssertionError(packname + " is not listed");
    }

    @Test
    public void stickerPackIsDownloadedThenRemoved() {
        loginAs("sticker fan");
        RecyclerViewFragment2<Expression> download = list(0);
        waitFor(() -> download.adapter.getItems().size() == 3);
        tapButton(download, "S1_星星");
        waitFor(() -> SharedPreferencesFaceUtil.getString(context, "paster", "S1_星星") != null);
        // Key "0" names the pack's first file, 1.png, by its full path under filesDir.
        assertEquals(context.getFilesDir() + "/S1_星星/1.png", SharedPreferencesFaceUtil.getString(context, "S1_星星", "0"));
        assertTrue(new File(context.getFilesDir(), "S1_星星/1.png").exists());

        RecyclerViewFragment2<Expression> local = list(1);
        // Only the pack just downloaded is on the device.
        waitFor(() -> local.adapter.getItems().size() == 1);
        tapButton(local, "S1_星星");
        // Removal takes effect while the click is handled: the row, the folder and the
        // registration all go without a wait.
        assertTrue(local.adapter.isEmpty());
        assertFalse(new File(context.getFilesDir(), "S1_星星").exists());
        assertNull(SharedPreferencesFaceUtil.getString(context, "paster", "S1_星星"));
    }
}
