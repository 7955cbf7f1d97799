/*
 * Lets the user pick a tag or a user and hands the choice back to the caller as an activity
 * result. The launch extra "type" selects which list fragment fills the content area. The edit
 * text in the custom action bar feeds its text into that fragment as a keyword and reloads it. A
 * delete button clears the text and is visible only while there is text. The list fragment sets
 * the result and finishes the activity.
 */
package com.zallemex.apps.cao.biz.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnTextChanged;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.base.CaoSwipeBackActivity;
import com.zallemex.apps.cao.biz.search.fragment.CompletionTagListFragment;
import com.zallemex.apps.cao.biz.search.fragment.CompletionUserListFragment;

public class CompletionActivity extends CaoSwipeBackActivity {

    /**
     * Values for the "type" extra. Any other value, including the -1 default when the extra is
     * absent, gives no content fragment and no hint.
     */
    public static final int TYPE_TAG = 0;
    public static final int TYPE_USER = 1;

    /**
     * Assigned only in createContentFragment. The hint setup in onCreate and onSearchTextChanged
     * both read it, so they depend on that method having run first.
     */
    int searchType;

    CompletionTagListFragment tagFragment;
    CompletionUserListFragment userFragment;

    @InjectView(R.id.edit_text)
    EditText editText;
    ImageButton deleteButton;

    /**
     * context must be an Activity or the cast fails. The chosen value comes back to that
     * activity's onActivityResult under requestCode.
     */
    public static void startForResult(Context context, int searchType, int requestCode) {
        Intent intent = new Intent(context, CompletionActivity.class);
        intent.putExtra("type", searchType);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public Object getActionBarTitle() {
        return null;
    }

    @Override
    public void configureButton(Button rightButton) {
        rightButton.setVisibility(View.GONE);
    }

    @Override
    public Fragment createContentFragment() {
        searchType = getIntent().getIntExtra("type", -1);
        if (searchType == TYPE_TAG) {
            tagFragment = new CompletionTagListFragment();
            return tagFragment;
        } else if (TYPE_USER == searchType) {
            userFragment = new CompletionUserListFragment();
            return userFragment;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.action_bar_completion, null);
        getCustomActionBar().setCustomView(view);

        // Injection runs after the custom view is set, so the required edit_text lookup can find
        // it in the action bar.
        ButterKnife.inject(this);

        deleteButton = (ImageButton) view.findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the text callback, which sets an empty keyword, reloads
                // the list and hides this button.
                editText.getText().clear();
            }
        });

        if (searchType == TYPE_TAG) {
            editText.setHint("搜索话题");
            editText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_hint_tag), null, null, null);
        } else if (TYPE_USER == searchType) {
            editText.setHint("搜索用户");
            editText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_hint_at), null, null, null);
        }
    }

    @OnTextChanged(value = R.id.edit_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onSearchTextChanged(Editable editable) {
        // The isAdded check skips a fragment that is not attached yet, so early edits only change
        // the button. Example: typing "ab" in tag mode sets keyword "ab" and reloads as a tag
        // search. Deleting back to "" reloads the plain tag list.
        if (searchType == TYPE_TAG && tagFragment != null && tagFragment.isAdded()) {
            tagFragment.setKeyword(editable.toString());
            tagFragment.refresh();
        } else if (TYPE_USER == searchType && userFragment != null && userFragment.isAdded()) {
            userFragment.setKeyword(editable.toString());
            userFragment.refresh();
        }
        if (editable.length() == 0) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

}
