/*
 * Walks a picture post from Home's post button to the feed. It passes through the post menu, the
 * camera or album result, the clip, the filter and sticker editor, the text form with its tag and
 * user pickers, and the topic the server stores. Results are forwarded by hand between activities:
 * the menu's result goes back to Home, and the capture or pick result comes from the test. Picker
 * results go to the post screen. editNext plays the editor's GL thread, and jpeg supplies real
 * JPEG bytes so the app reads real sizes. Outcomes are checked on the feed's post row and on the
 * server's latest topics.
 */
package com.zallemex.apps.cao.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallemex.apps.cao.AppTest;
import com.zallemex.apps.cao.MainActivity;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.pop.PostMenuActivity;
import com.zallemex.apps.cao.biz.post.ImagePostActivity;
import com.zallemex.apps.cao.biz.search.CompletionActivity;
import com.zallemex.apps.cao.util.ExpressUtil;
import com.zallemex.apps.cao.widget.PasterImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;

/** Posting a picture from home's post button: pick, clip, edit, write, post, see it in the feed. */
public class PostPictureTest extends AppTest {
    /**
     * Set by openPostMenu and used by every later step that forwards results to Home or takes
     * Home's next activity.
     */
    HomeActivity home;

    /** Logged in at home, post button tapped: the menu that came up. */
    private PostMenuActivity openPostMenu() {
        loginAs("poster");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.nav_post));
        return next(home, PostMenuActivity.class);
    }

    /** Taps a menu entry; once the menu has closed its result goes back to home. */
    private Intent choose(int entry) {
        PostMenuActivity menu = openPostMenu();
        click(menu.findViewById(entry));
        // Advances the looper 400 ms so the menu's close has run before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(menu.isFinishing());
        // Robolectric passes no result between activities here, so the menu's code and data are
        // delivered to Home by hand.
        shadowOf(home).receiveResult(menu.getIntent(), shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        return shadowOf(home).getNextStartedActivity();
    }

    /** A real JPEG (Robolectric's own bitmaps compress to placeholders), so the app sees its size. */
    private static byte[] jpeg(int width, int height) throws IOException {
        // A black RGB image of the requested size, encoded by ImageIO on the host JVM.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** The camera (the host's) writes a 400x300 photo where the app asked; the post screen opens. */
    private ImagePostActivity takePhoto() throws Exception {
        Intent capture = choose(R.id.camera_container);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent names the file the app wants, and the test writes the photo there
        // itself.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(jpeg(400, 300));
        }
        // The result data is null because the photo exists only in the output file.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        return next(home, ImagePostActivity.class);
    }

    private Fragment fragment(ImagePostActivity post, String tag) {
        Fragment fragment = post.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment;
    }

    /** Confirms the clip: the editor shows the clipped photo (the host has OpenGL ES 2, as GPUImage asks). */
    private GPUImageView clip(ImagePostActivity post) {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // Android encodes the GL ES version with the major number in the upper 16 bits, so 0x20000
        // is 2.0.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) post.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        // Confirming the clip hands the photo to the edit fragment.
        click(fragment(post, "clip_fragment").getView().findViewById(R.id.confirm));
        return (GPUImageView) fragment(post, "edit_fragment").getView().findViewById(R.id.gpuimage);
    }

    /**
     * Taps next in the editor. The editor then waits for its GL thread to take the filter off the
     * photo; the host runs that thread, so the test plays it (Robolectric has none that draws).
     */
    private void editNext(ImagePostActivity post) throws InterruptedException {
        View edit = fragment(post, "edit_fragment").getView();
        GPUImageRenderer renderer = ((GPUImageView) edit.findViewById(R.id.gpuimage)).getGPUImage().getRenderer();
        // Keeps the GL thread's loop running until the click returns.
        AtomicBoolean tapping = new AtomicBoolean(true);
        Thread main = Thread.currentThread();
        Thread gl = new Thread(() -> {
            while (tapping.get()) {
                // draws only once the editor waits for it, as a render-when-dirty GL thread would
                if (main.getState() == Thread.State.WAITING) renderer.onDrawFrame(null);
                // Yields instead of sleeping so the draw follows the wait closely.
                Thread.yield();
            }
        });
        gl.start();
        click(edit.findViewById(R.id.next));
        // Once the click has returned the editor no longer waits. The flag stops the loop, and the
        // join keeps a late frame from overlapping the next step.
        tapping.set(false);
        gl.join();
    }

    /** A person's pause while typing: the requests the form started meanwhile come back. */
    private void pause() throws InterruptedException {
        // Twenty rounds of 25 ms, about half a second, each followed by running whatever the main
        // looper holds.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Next in the editor, text typed in the post form, post tapped; the post screen closes once the picture's upload has answered. */
    private void post(ImagePostActivity post, String text) throws InterruptedException {
        editNext(post);
        View form = fragment(post, "post_fragment").getView();
        ((EditText) form.findViewById(R.id.edit_text)).getText().append(text);
        pause();
        click(form.findViewById(R.id.post));
        // When uploads are held, this wait also covers the hold.
        waitFor(post::isFinishing);
    }

    /** The post row at the top of home's feed. */
    private TextView postRowTip() {
        View tip = home.findViewById(R.id.post_tip);
        assertNotNull("no post row in the feed", tip);
        return (TextView) tip;
    }

    /** topic/timeline/latest as the server answers it. */
    private JSONArray serverTopics() throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "topic/timeline/latest").openStream()) {
            // The topics sit under data.list, with index 0 the newest.
            return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("data").getJSONArray("list");
        }
    }

    /** Once the post row shows the topic created: the server's newest topic, whose picture it holds. */
    private JSONObject postedTopic() throws Exception {
        // contentEquals is used because getText returns a CharSequence.
        waitFor(() -> "发布成功".contentEquals(postRowTip().getText()));
        JSONObject topic = serverTopics().getJSONObject(0);
        String src = topic.getJSONObject("pic").getString("src");
        // Stripping the base URL leaves the path the server filed the upload under; null would
        // mean the picture never arrived.
        assertNotNull(server.file(src.substring(server.baseUrl().length())));
        return topic;
    }

    @Test
    public void takenPhotoIsClippedSquareAndPosted() throws Exception {
        // The form's upload of the picture answers 2.5 s late: the post, tapped before, goes then.
        server.setHoldUploads(2500);
        ImagePostActivity post = takePhoto();
        GPUImageView editor = clip(post);
        Bitmap clipped = (Bitmap) fragment(post, "edit_fragment").getArguments().getParcelable("bitmap");
        // The bitmap handed to the editor is square.
        assertEquals(clipped.getWidth(), clipped.getHeight());
        // It is also narrower than the 400-pixel photo, so the clip cut part of it away.
        assertTrue(clipped.getWidth() < 400);
        assertTrue(editor.isShown());
        post(post, "刚拍的");
        assertEquals("刚拍的", postedTopic().getString("content"));
    }

    @Test
    public void chosenPictureKeptWholeIsSquareToo() throws Exception {
        Intent pick = choose(R.id.album_container);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Reads of this URI return the 300x500 JPEG registered on the next line.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(context.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg(300, 500)));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        ImagePostActivity post = next(home, ImagePostActivity.class);
        // lock is tapped before the clip is confirmed.
        click(fragment(post, "clip_fragment").getView().findViewById(R.id.lock));
        clip(post);
        Bitmap kept = (Bitmap) fragment(post, "edit_fragment").getArguments().getParcelable("bitmap");
        assertEquals(kept.getWidth(), kept.getHeight());
    }

    @Test
    public void filterAndStickerAreApplied() throws Exception {
        // The first start unpacks the bundled sticker packs.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The wait ends once a sticker from the bundle is marked as present.
        waitFor(() -> ExpressUtil.isExpressionDownloaded(context, "Z2_伸出圆手"));
        ImagePostActivity post = takePhoto();
        GPUImageView editor = clip(post);
        View edit = fragment(post, "edit_fragment").getView();

        RecyclerView filters = (RecyclerView) edit.findViewById(R.id.recycler_filter);
        // The second entry, index 1, sets a blend filter that carries its own bitmap.
        click(filters.getChildAt(1));
        assertTrue(editor.getFilter() instanceof GPUImageNormalBlendFilter);
        assertNotNull(((GPUImageNormalBlendFilter) editor.getFilter()).getBitmap());

        click(edit.findViewById(R.id.paster));
        GridView stickers = (GridView) edit.findViewById(R.id.paster_grid);
        // More than three stickers means index 2 exists.
        assertTrue(stickers.getCount() > 3);
        click(stickers.getChildAt(2));
        ViewGroup photo = (ViewGroup) edit.findViewById(R.id.gpu_container);
        // The photo container now holds the photo and one sticker view on top of it.
        assertEquals(2, photo.getChildCount());
        assertTrue(photo.getChildAt(1) instanceof PasterImageView);

        post(post, "滤镜加贴纸");
        assertEquals("滤镜加贴纸", postedTopic().getString("content"));
    }

    /** Opens the picker behind a form button, waits for its list and taps its first row. */
    private void pick(ImagePostActivity post, View button, String search) {
        click(button);
        CompletionActivity picker = next(post, CompletionActivity.class);
        // The search is typed before the list is awaited, so the first row matches it.
        if (search != null) ((EditText) picker.findViewById(R.id.edit_text)).setText(search);
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        click(list.getChildAt(0));
        assertTrue(picker.isFinishing());
        // Forwards the picker's result to the post screen, as choose does for Home.
        shadowOf(post).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void textWithPickedTagAndUserIsPosted() throws Exception {
        // The tag is made recommended so the picker lists it with no search typed.
        server.setTagRecommended("吐槽", true);
        server.createUser("sina", "openid-friend", "小明");
        ImagePostActivity post = takePhoto();
        clip(post);
        editNext(post);
        View form = fragment(post, "post_fragment").getView();
        pick(post, form.findViewById(R.id.tag), null);
        // Searching "小" brings up the friend created above.
        pick(post, form.findViewById(R.id.at), "小");
        EditText text = (EditText) form.findViewById(R.id.edit_text);
        // Each pick adds its token and a space: "#吐槽 " and then "@小明 ".
        assertEquals("#吐槽 @小明 ", text.getText().toString());
        text.getText().append("看这个");
        pause();
        click(form.findViewById(R.id.post));
        // Checked at once, without the wait that post uses.
        assertTrue(post.isFinishing());

        JSONObject topic = postedTopic();
        // The row holding the progress bar is the tip's grandparent.
        View row = (View) postRowTip().getParent().getParent();
        // Secondary progress of 100 marks the picture upload as finished.
        assertEquals(100, ((ProgressBar) row.findViewById(R.id.post_progress)).getSecondaryProgress());
        assertEquals("#吐槽 @小明 看这个", topic.getString("content"));
        String src = topic.getJSONObject("pic").getString("src");
        byte[] served;
        try (InputStream in = new URL(src).openStream()) {
            served = in.readAllBytes();
        }
        assertTrue(served.length > 0);
        // The bytes served at src match the stored file in length.
        assertEquals(served.length, server.file(src.substring(server.baseUrl().length())).length);
    }

    @Test
    public void refusedUploadShowsTheRowFailed() throws Exception {
        // From here the server refuses every upload.
        server.setRefuseUploads(true);
        ImagePostActivity post = takePhoto();
        clip(post);
        post(post, "传不上去");
        waitFor(() -> "发布失败".contentEquals(postRowTip().getText()));
        // The repost button sits in the tip's direct parent.
        View row = (View) postRowTip().getParent();
        assertEquals(View.VISIBLE, row.findViewById(R.id.repost).getVisibility());
        // No topic was created on the server.
        assertEquals(0, serverTopics().length());
    }
}
