/*
 * Full-screen user search whose action bar holds an edit text, a delete button and a cancel
 * button. Every text change becomes the keyword of SearchListFragment and triggers a refresh.
 * Cancel and finish close the screen with a fade.
 */
package com.zallemex.apps.cao.biz.search;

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
import com.zallemex.apps.cao.biz.search.fragment.SearchListFragment;
import com.zallemex.framework.activity.BaseActivity;

public class SearchListActivity extends BaseActivity {

    SearchListFragment listFragment;

    @InjectView(R.id.edit_text)
    EditText editText;
    ImageButton deleteButton;

    /**
     * Starts from a fragment with request code 0. This screen fades in while R.anim.retain runs on
     * the calling activity.
     */
    public static void startForResult(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), SearchListActivity.class), 0);
        fragment.getActivity().overridePendingTransition(android.R.anim.fade_in, R.anim.retain);
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition follows super.finish() so the fade replaces the default
        // closing animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    @Override
    public Object getActionBarTitle() {
        return null;
    }

    @Override
    public Fragment createContentFragment() {
        // Stored in listFragment because onSearchTextChanged calls it directly with no isAdded
        // check, so this must run before any text change.
        listFragment = new SearchListFragment();
        return listFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.action_bar_search, null);
        getCustomActionBar().setCustomView(view);
        getCustomActionBar().setBackgroundResource(R.color.white);

        ButterKnife.inject(this);

        deleteButton = (ImageButton) view.findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.getText().clear();
            }
        });

    }

    @OnTextChanged(value = R.id.edit_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onSearchTextChanged(Editable editable) {
        // An empty string is also passed on. The fragment then builds no request and hides its
        // list.
        listFragment.setKeyword(editable.toString());
        listFragment.refresh();
        if (editable.length() == 0) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void configureButton(Button rightButton) {
        // The right button acts as cancel and finishes the screen through onRightButtonClick.
        rightButton.setText("取消");
        rightButton.setTextColor(getResources().getColor(R.color.gold_bg));
    }

    @Override
    public void onRightButtonClick() {
        finish();
    }

    @Override
    public void hideButton(Button button) {
        button.setVisibility(View.GONE);
    }
}
