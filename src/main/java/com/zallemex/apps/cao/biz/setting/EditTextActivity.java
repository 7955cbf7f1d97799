/*
 * Edits one text value for a caller waiting on a result. start opens it with request code 2000 +
 * type, and onCreate fills the box with the old value. The right button returns the type and the
 * trimmed value with RESULT_OK.
 */
package com.zallemex.apps.cao.biz.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.base.CaoSwipeBackActivity;

/**
 * One-field editor: type 0 nickname, 1 signature; 完成 returns the type and the new value.
 */
public class EditTextActivity extends CaoSwipeBackActivity {
    EditText editText;
    int type;

    public static void start(Activity activity, int type, String value) {
        Intent intent = new Intent(activity, EditTextActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("value", value);
        // Request code 2000 is a nickname and 2001 a signature, so the caller can tell the two
        // results apart.
        activity.startActivityForResult(intent, 2000 + type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so getTitleText already sees the right type if the base
        // setup calls it. A missing extra gives 0, the nickname.
        type = getIntent().getIntExtra("type", 0);
        super.onCreate(savedInstanceState);
        editText = (EditText) findViewById(R.id.edit_text);
        editText.setText(getIntent().getStringExtra("value"));
        // Puts the cursor after the old text.
        editText.setSelection(editText.length());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_text;
    }

    @Override
    public Object getTitleText() {
        return type == 0 ? "修改昵称" : "修改签名";
    }

    @Override
    public void setupRightButton(Button button) {
        button.setText("完成");
    }

    @Override
    public void onRightButtonClick() {
        Intent data = new Intent();
        data.putExtra("type", type);
        // The value is trimmed: " abc " comes back as "abc".
        data.putExtra("value", editText.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }
}
