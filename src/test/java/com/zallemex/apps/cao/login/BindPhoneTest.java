/*
 * Logs in, opens BindStateActivity, and follows its phone row into BindTelephoneActivity. There it
 * requests an SMS code, confirms it, and checks that the number is saved and shown. A wrong code
 * is tried first to prove that only the server's code binds.
 */
package com.zallemex.apps.cao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.invite.BindTelephoneActivity;
import com.zallemex.apps.cao.biz.setting.BindStateActivity;
import com.zallemex.apps.cao.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Account binding: an SMS code with its countdown binds the phone number. */
public class BindPhoneTest extends Screens {

    @Test
    public void aCodeFromTheServerBindsThePhone() {
        loginAs("阿丁");
        ActivityController<BindStateActivity> state = Robolectric.buildActivity(BindStateActivity.class).setup();
        TextView phoneRow = (TextView) state.get().findViewById(R.id.phone_account);
        assertEquals("绑定手机号码", phoneRow.getText().toString());
        click(phoneRow);
        BindTelephoneActivity bind = next(state.get(), BindTelephoneActivity.class);

        ((EditText) bind.findViewById(R.id.phone_number)).setText("13800000001");
        click(bind.findViewById(R.id.btn_get_code));
        // Requesting a code disables the button while its countdown runs. The tip then names the
        // number the code was sent to.
        waitFor(() -> !bind.findViewById(R.id.btn_get_code).isEnabled());
        waitFor(() -> ((TextView) bind.findViewById(R.id.tip_view)).getText().toString().contains("13800000001"));

        EditText code = (EditText) bind.findViewById(R.id.verify_code);
        // The wrong code must leave the screen open. settle lets the confirm request finish before
        // the check.
        code.setText("wrong");
        click(bind.findViewById(R.id.confirm));
        settle();
        assertFalse(bind.isFinishing());

        // server.lastSmsCode returns the code the server issued for this number, so this confirm
        // must succeed and save the mobile.
        code.setText(server.lastSmsCode());
        click(bind.findViewById(R.id.confirm));
        waitFor(bind::isFinishing);
        assertEquals("13800000001", SharePreferenceUtil.getMobile(context));
        // Pausing and resuming makes the state screen refresh, so the phone row now includes the
        // number.
        state.pause().resume();
        assertTrue(phoneRow.getText().toString().contains("13800000001"));
    }
}
