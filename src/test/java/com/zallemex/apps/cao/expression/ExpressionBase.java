/*
 * Supplies the shared steps of the expression tests on top of AppTest: unpacking the bundled packs
 * by starting MainActivity, reaching the text post screen as a logged-in user, and opening its
 * emoji panel. pages turns the panel's page fragments into "pack/name" lists, which lets tests
 * compare faces as plain strings. tapFace and openPanel move the main looper themselves, so
 * callers can assert straight after them. openTextPost also stores the HomeActivity it went
 * through in home.
 */
package com.zallemex.apps.cao.expression;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.rockerhieu.emojicon.emoji.MyEmojicon;
import com.zallemex.apps.cao.AppTest;
import com.zallemex.apps.cao.MainActivity;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.expression.fragment.ExpressionFragment;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.post.TextPostActivity;
import com.zallemex.apps.cao.biz.post.fragment.EmojiBaseFragment;
import com.zallemex.apps.cao.util.ExpressUtil;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers of the text-post and emoji tests: the text post screen reached from home, and its emoji panel. */
abstract class ExpressionBase extends AppTest {
    /**
     * Set by openTextPost; stays null in tests that never call it.
     */
    protected HomeActivity home;

    /** The first start of the app unpacks the bundled packs (before anyone logs in). */
    protected void unpackBundledPacks() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The wait ends once this pack counts as downloaded, which is taken to mean unpacking has
        // finished.
        waitFor(() -> ExpressUtil.isExpressionDownloaded(context, "Z2_伸出圆手"));
    }

    /** Like waitFor, but the main looper's clock runs on too (layout passes, delayed steps). */
    protected void runUntil(BooleanSupplier condition) {
        // The deadline is ten seconds of wall time, while each turn moves looper time by 50 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The short real sleep gives background threads time to run between looper steps.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logged in at home, the post-text button tapped: the text post screen. */
    protected TextPostActivity openTextPost() {
        loginAs("writer");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.nav_post_text));
        return next(home, TextPostActivity.class);
    }

    protected EmojiBaseFragment editor(TextPostActivity post) {
        // The screen's first fragment is its editor.
        return (EmojiBaseFragment) post.getSupportFragmentManager().getFragments().get(0);
    }

    /** Taps the emoji button of the editor: the panel that comes up. */
    protected ExpressionFragment openPanel(EmojiBaseFragment editor) {
        click(editor.btnEmoji);
        // Looper time must move for the panel's fragment to be attached, or expressionFragment
        // would still be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotNull("no emoji panel", editor.expressionFragment);
        return editor.expressionFragment;
    }

    /** The faces of each page of the panel, as "pack/name". */
    @SuppressWarnings("unchecked")
    protected List<List<String>> pages(ExpressionFragment panel) {
        List<List<String>> pages = new ArrayList<>();
        for (Fragment page : panel.pageFragments) {
            List<String> faces = new ArrayList<>();
            // Each page fragment's "listUrls" argument holds a list of lists; only the first is
            // read, so faces held in later lists are not part of the result.
            for (MyEmojicon e : ((ArrayList<List<MyEmojicon>>) page.getArguments().getSerializable("listUrls")).get(0)) {
                faces.add(e.category + "/" + e.name);
            }
            pages.add(faces);
        }
        return pages;
    }

    /** Taps a face of the panel's first page. */
    protected void tapFace(ExpressionFragment panel, int position) {
        GridView grid = (GridView) panel.pageFragments.get(0).getView().findViewById(R.id.face_grid);
        // The cell is made through the adapter, so the tap does not need the grid to be laid out.
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, position);
        // Runs what the click posted, so the text has changed by the time this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
