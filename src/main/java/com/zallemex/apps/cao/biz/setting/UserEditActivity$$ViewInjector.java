/*
 * Binds the profile edit screen's views and click handlers onto a UserEditActivity. inject looks
 * up each required view by id in source through the Finder, stores five of them in the activity's
 * fields, and attaches listeners that forward clicks to the activity's handler methods. reset
 * clears those same five fields again.
 */
package com.zallemex.apps.cao.biz.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class UserEditActivity$$ViewInjector {
    /**
     * Each description string names the field or method the id serves and goes to findRequiredView
     * for its report when the view is absent. The nickname and sign views are both stored and made
     * clickable, so one lookup serves both roles.
     */
    public static void inject(ButterKnife.Finder finder, final UserEditActivity target, Object source) {
        target.avatarView = (ImageView) finder.findRequiredView(source, R.id.avatar, "field 'avatarView'");
        View view = finder.findRequiredView(source, R.id.nickname, "field 'nameView' and method 'onNameClick'");
        target.nameView = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onNameClick();
            }
        });
        view = finder.findRequiredView(source, R.id.sign, "field 'signView' and method 'onSignClick'");
        target.signView = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onSignClick();
            }
        });
        target.genderView = (TextView) finder.findRequiredView(source, R.id.gender, "field 'genderView'");
        target.birthdayView = (TextView) finder.findRequiredView(source, R.id.birthday, "field 'birthdayView'");
        // The avatar, gender and birthday title rows only get listeners and are never stored, so
        // reset has nothing to clear for them.
        finder.findRequiredView(source, R.id.avatar_layout, "method 'onSelectAvatar'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onSelectAvatar();
            }
        });
        finder.findRequiredView(source, R.id.gender_title, "method 'onSelectGender'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onSelectGender();
            }
        });
        finder.findRequiredView(source, R.id.birthday_title, "method 'onSelectBirthday'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onSelectBirthday();
            }
        });
    }

    /**
     * Nulls only the five stored view fields; the listeners set in inject remain attached to their
     * views.
     */
    public static void reset(UserEditActivity target) {
        target.avatarView = null;
        target.nameView = null;
        target.signView = null;
        target.genderView = null;
        target.birthdayView = null;
    }
}
