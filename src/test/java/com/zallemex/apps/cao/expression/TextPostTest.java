/*
 * Posts a text topic end to end from home: the typed text is rendered to an image file, a post
 * form opens with that file's path, and submitting it creates the topic on the test server.
 * topicsOnServer reads the server's latest timeline over HTTP so the result can be checked from
 * outside the app. The empty-text case checks that the form never comes up.
 */
package com.zallemex.apps.cao.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.post.TextPostActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

/** A text topic from home's post-text button: the text becomes a picture, then it is posted as a picture is. */
public class TextPostTest extends ExpressionBase {

    /** topic/timeline/latest as the server answers it. */
    private JSONArray topicsOnServer() {
        try (InputStream in = new URL(server.baseUrl() + "topic/timeline/latest").openStream()) {
            // The topics are under data.list of the answer; any failure is rethrown unchecked so
            // it can be used inside a lambda.
            return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("data").getJSONArray("list");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void typedTextIsRenderedToAPictureAndPosted() throws Exception {
        TextPostActivity post = openTextPost();
        View editor = editor(post).getView();
        ((EditText) editor.findViewById(R.id.edit_text)).setText("今天的槽点");
        // Five characters typed against a limit of 140 give "5/140".
        assertEquals("5/140", ((TextView) editor.findViewById(R.id.length_limit)).getText().toString());
        click(editor.findViewById(R.id.post));

        Fragment form = post.getSupportFragmentManager().findFragmentByTag("post_fragment");
        assertNotNull("the post form did not come up", form);
        // The form gets the rendered image's path as its "picpath" argument.
        String picPath = form.getArguments().getString("picpath");
        // decodeFile gives null unless the path holds a readable image.
        assertNotNull("the text was not rendered", BitmapFactory.decodeFile(picPath));

        ((EditText) form.getView().findViewById(R.id.edit_text)).setText("配一句话");
        click(form.getView().findViewById(R.id.post));
        // The screen finishes as soon as the form is sent, ahead of the upload.
        assertTrue(post.isFinishing());
        // runUntil moves the looper as well, so the upload can reach the server while this polls.
        runUntil(() -> topicsOnServer().length() > 0);
        JSONObject topic = topicsOnServer().getJSONObject(0);
        assertEquals("配一句话", topic.getString("content"));
        // "txt" holds the text that was rendered, "content" the line typed in the form.
        assertEquals("今天的槽点", topic.getString("txt"));
    }

    @Test
    public void emptyTextIsNotPosted() {
        TextPostActivity post = openTextPost();
        click(editor(post).getView().findViewById(R.id.post));
        assertEquals("内容不能为空哦～", ShadowToast.getTextOfLatestToast());
        // An empty text stops at the toast, before the form fragment is added.
        assertNull(post.getSupportFragmentManager().findFragmentByTag("post_fragment"));
    }
}
