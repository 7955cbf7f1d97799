/*
 * Tests editing the signed-in user's profile, reached from the header of their own profile, from
 * tap to server. Fields are filled through the one-field text editor, dialogs and a date picker.
 * The avatar's picker and cropper are never run; their results are handed straight back to the
 * editor. After saving, the first test checks the local preferences, a reloaded profile header and
 * the user as the server returns it. The second test checks that a blank nickname is refused with
 * a toast, leaves the screen open and changes nothing on the server.
 */
package com.zallemex.apps.cao.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.user.ApiUserInfo;
import com.zallemex.apps.cao.biz.profile.fragment.ProfileFragment;
import com.zallemex.apps.cao.biz.setting.EditTextActivity;
import com.zallemex.apps.cao.biz.setting.UserEditActivity;
import com.zallemex.apps.cao.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Editing one's profile from the profile header. */
public class UserEditTest extends ProfileTestBase {

    /**
     * Opens the signed-in user's profile, taps the editor area in its header, and returns the
     * UserEditActivity that this tap started from the fragment's activity.
     */
    private UserEditActivity openEditor() {
        ProfileFragment own = openOwnProfile();
        click(header(own).editorLayout);
        return next(own.getActivity(), UserEditActivity.class);
    }

    /** Taps a field, types into the one-field editor, taps 完成 and hands its result back. */
    private void editField(UserEditActivity edit, int field, String value) {
        click(edit.findViewById(field));
        EditTextActivity editor = next(edit, EditTextActivity.class);
        ((EditText) editor.findViewById(R.id.edit_text)).setText(value);
        click(editor.getCustomActionBar().getRightButton());
        // Tapping 完成 must finish the editor, so that the result code and intent read below are the
        // ones it set.
        assertTrue(editor.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself. The request
        // intent here only has to name EditTextActivity so the edit screen's pending request can
        // be matched and its onActivityResult called.
        shadowOf(edit).receiveResult(new Intent(edit, EditTextActivity.class),
                shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /**
     * Writes the server's default avatar bytes to the cache dir under the given name, so the faked
     * pick and crop results point at a real image file.
     */
    private File picture(String name) throws Exception {
        File f = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(server.file("files/default/avatar.png"));
        }
        return f;
    }

    @Test
    public void editIsSavedAndSurvivesAReloadFromTheServer() throws Exception {
        String me = as("me");
        UserEditActivity edit = openEditor();
        editField(edit, R.id.nickname, "renamed");
        editField(edit, R.id.sign, "new sign");
        click(edit.findViewById(R.id.gender_title));
        chooseInDialog(1);
        click(edit.findViewById(R.id.birthday_title));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so (2000, 0, 2) is 2 January 2000. The label shows it without
        // zero padding, as "2000-1-2".
        picker.updateDate(2000, 0, 2);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2000-1-2", ((TextView) edit.findViewById(R.id.birthday)).getText().toString());

        click(edit.findViewById(R.id.avatar_layout));
        // Choosing item 1 must start an ACTION_PICK request. The file Uri handed back as its
        // result then leads the screen to start a crop activity, whose result carries the cropped
        // file under "picpath".
        chooseInDialog(1);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("picked.png"))));
        Intent crop = shadowOf(edit).getNextStartedActivity();
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("picpath", picture("cropped.png").getPath()));

        click(edit.getCustomActionBar().getRightButton());
        // Saving is not asserted on right away: the test waits until the screen finishes, and only
        // then must the nickname and birthday be in local preferences.
        waitFor(edit::isFinishing);
        assertEquals("renamed", SharePreferenceUtil.getNickname(context));
        assertEquals("2000-1-2", SharePreferenceUtil.getBirthday(context));

        ProfileFragment reloaded = openOwnProfile();
        // A freshly opened profile fills its header later, so the test waits for the new name
        // rather than reading it at once.
        waitFor(() -> "renamed".equals(header(reloaded).name.getText().toString()));
        ApiUserInfo info = send(new ApiUserInfo(me, null));
        assertEquals("new sign", info.user.sign);
        // Gender item 1 chosen above must reach the server as 女.
        assertEquals("女", info.user.sex);
        // The avatar src is an absolute URL; cutting off the server's base URL leaves the path
        // under which the uploaded picture must be stored.
        assertNotNull(server.file(info.user.avatar.src.substring(server.baseUrl().length())));
    }

    @Test
    public void anEmptyNicknameIsRefusedAndNothingIsSent() {
        String me = as("me");
        UserEditActivity edit = openEditor();
        // A lone space must be refused like an empty name, so the check has to ignore whitespace.
        editField(edit, R.id.nickname, " ");
        click(edit.getCustomActionBar().getRightButton());
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The server still has "me", the nickname the account starts with in this test.
        assertEquals("me", send(new ApiUserInfo(me, null)).user.nickname);
    }
}
