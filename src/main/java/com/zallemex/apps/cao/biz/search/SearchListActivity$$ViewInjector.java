/*
 * Binds SearchListActivity's edit_text view into its editText field and sends every completed edit
 * to onSearchTextChanged. reset drops that field reference.
 */
package com.zallemex.apps.cao.biz.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class SearchListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SearchListActivity target, Object source) {
        View view;
        // A missing edit_text makes this lookup fail, so the action bar view containing it must
        // already be attached.
        view = finder.findRequiredView(source, R.id.edit_text, "field 'editText' and method 'onAfterTextChange'");
        target.editText = (EditText) view;
        ((TextView) view).addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            // Text changes made in code, such as the delete button's clear(), also pass through
            // here.
            @Override
            public void afterTextChanged(Editable s) {
                target.onSearchTextChanged(s);
            }
        });
    }

    public static void reset(SearchListActivity target) {
        target.editText = null;
    }
}
