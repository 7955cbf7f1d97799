/*
 * Binds the profile header's views into a ProfileAdapter.HeaderViewHolder and wires up its click
 * handlers, using ButterKnife's Finder. inject looks up each view by id on the source and casts it
 * to the type of the holder field that stores it. For each clickable view it also attaches a small
 * listener that keeps the holder and forwards every click to one holder method. reset nulls the
 * sixteen view fields that inject assigned. The holder's constructor calls ButterKnife.inject, so
 * these fields are filled before any other holder code reads them.
 */
package com.zallemex.apps.cao.biz.profile.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class ProfileAdapter$HeaderViewHolder$$ViewInjector {
    /**
     * findRequiredView fails when the id is missing from source, and its description string names
     * the field or method in that failure. Each cast fails at runtime if the layout uses a
     * different widget class under that id.
     */
    public static void inject(ButterKnife.Finder finder, ProfileAdapter.HeaderViewHolder target, Object source) {
        target.root = finder.findRequiredView(source, R.id.root, "field \'root\'");
        target.editorText = (android.widget.TextView) finder.findRequiredView(source, R.id.editor_text, "field \'editorText\'");
        // person_editor is looked up once and used twice: it is stored as editorLayout and given
        // the listener that calls editorUserInfo.
        View view = finder.findRequiredView(source, R.id.person_editor, "field \'editorLayout\' and method \'editorUserInfo\'");
        target.editorLayout = view;
        view.setOnClickListener(new EditorClickListener(target));

        // view is reused as a scratch variable for every clickable lookup. Each time it is
        // assigned to its field before its listener is attached.
        view = finder.findRequiredView(source, R.id.btn_topic_grid, "field \'btnTopicGrid\' and method \'onSwitchGrid\'");
        target.btnTopicGrid = (android.widget.ImageButton) view;
        view.setOnClickListener(new SwitchGridClickListener(target));

        target.topicNum = (android.widget.TextView) finder.findRequiredView(source, R.id.topic_num, "field \'topicNum\'");
        target.name = (android.widget.TextView) finder.findRequiredView(source, R.id.person_name, "field \'name\'");
        target.caoNum = (android.widget.TextView) finder.findRequiredView(source, R.id.cao_num, "field \'caoNum\'");
        target.followNum = (android.widget.TextView) finder.findRequiredView(source, R.id.follow_num, "field \'followNum\'");
        target.fansNum = (android.widget.TextView) finder.findRequiredView(source, R.id.fans_num, "field \'fansNum\'");
        view = finder.findRequiredView(source, R.id.person_avatar, "field \'avatar\' and method \'onClickAvatar\'");
        target.avatar = (android.widget.ImageView) view;
        view.setOnClickListener(new AvatarClickListener(target));

        target.vipFlag = (android.widget.ImageView) finder.findRequiredView(source, R.id.vip, "field \'vipFlag\'");
        target.info = (android.widget.TextView) finder.findRequiredView(source, R.id.person_info, "field \'info\'");
        target.editorProgress = (android.widget.ProgressBar) finder.findRequiredView(source, R.id.editor_progress, "field \'editorProgress\'");
        target.indicateView = finder.findRequiredView(source, R.id.profile_tab_indicate, "field \'indicateView\'");
        view = finder.findRequiredView(source, R.id.person_msg, "field \'person_msg\' and method \'toMsg\'");
        target.person_msg = (android.widget.TextView) view;
        view.setOnClickListener(new MsgClickListener(target));

        view = finder.findRequiredView(source, R.id.btn_topic_list, "field \'btnTopicList\' and method \'onSwitchList\'");
        target.btnTopicList = (android.widget.ImageButton) view;
        view.setOnClickListener(new SwitchListClickListener(target));

        // caotu, tucao, follow and fans only get listeners and have no holder field, so reset has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.caotu, "method \'onClickCaotu\'");
        view.setOnClickListener(new CaotuClickListener(target));

        view = finder.findRequiredView(source, R.id.tucao, "method \'onClickTuCao\'");
        view.setOnClickListener(new TuCaoClickListener(target));

        view = finder.findRequiredView(source, R.id.follow, "method \'onClickFollow\'");
        view.setOnClickListener(new FollowClickListener(target));

        view = finder.findRequiredView(source, R.id.fans, "method \'onClickFans\'");
        view.setOnClickListener(new FansClickListener(target));

    }

    /**
     * Only the field references are cleared. The listeners installed by inject stay on their views
     * and still hold target.
     */
    public static void reset(ProfileAdapter.HeaderViewHolder target) {
        target.root = null;
        target.editorText = null;
        target.editorLayout = null;
        target.btnTopicGrid = null;
        target.topicNum = null;
        target.name = null;
        target.caoNum = null;
        target.followNum = null;
        target.fansNum = null;
        target.avatar = null;
        target.vipFlag = null;
        target.info = null;
        target.editorProgress = null;
        target.indicateView = null;
        target.person_msg = null;
        target.btnTopicList = null;

    }

    /**
     * Every listener class in this file has the same shape: it keeps the holder passed to its
     * constructor and, on click, ignores the clicked view and calls exactly one holder method.
     * This one calls editorUserInfo for the follow or edit button.
     */
    static final class EditorClickListener implements View.OnClickListener {
        final ProfileAdapter.HeaderViewHolder holder;

        EditorClickListener(ProfileAdapter.HeaderViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            holder.editorUserInfo();
        }
    }

    /**
     * Forwards clicks on the grid button to onSwitchGrid.
     */
    static final class SwitchGridClickListener implements View.OnClickListener {
        final ProfileAdapter.HeaderViewHolder holder;

        SwitchGridClickListener(ProfileAdapter.HeaderViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            holder.onSwitchGrid();
        }
    }

    /**
     * Forwards avatar clicks to onClickAvatar.
     */
    static final class AvatarClickListener implements View.OnClickListener {
        final ProfileAdapter.HeaderViewHolder holder;

        AvatarClickListener(ProfileAdapter.HeaderViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            holder.onClickAvatar();
        }
    }

    /**
     * Forwards clicks on the message button to toMsg.
     */
    static final class MsgClickListener implements View.OnClickListener {
        final ProfileAdapter.HeaderViewHolder holder;

        MsgClickListener(ProfileAdapter.HeaderViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            holder.toMsg();
        }
    }

    /**
     * Forwards clicks on the list button to onSwitchList.
     */
    static final class SwitchListClickListener implements View.OnClickListener {
        final ProfileAdapter.HeaderViewHolder holder;

        SwitchListClickListener(ProfileAdapter.HeaderViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            holder.onSwitchList();
        }
    }

    /**
     * Forwards clicks on the caotu tab to onClickCaotu.
     */
    static final class CaotuClickListener implements View.OnClickListener {
        final ProfileAdapter.HeaderViewHolder holder;

        CaotuClickListener(ProfileAdapter.HeaderViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            holder.onClickCaotu();
        }
    }

    /**
     * Forwards clicks on the tucao tab to onClickTuCao.
     */
    static final class TuCaoClickListener implements View.OnClickListener {
        final ProfileAdapter.HeaderViewHolder holder;

        TuCaoClickListener(ProfileAdapter.HeaderViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            holder.onClickTuCao();
        }
    }

    /**
     * Forwards clicks on the follow count to onClickFollow.
     */
    static final class FollowClickListener implements View.OnClickListener {
        final ProfileAdapter.HeaderViewHolder holder;

        FollowClickListener(ProfileAdapter.HeaderViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            holder.onClickFollow();
        }
    }

    /**
     * Forwards clicks on the fans count to onClickFans.
     */
    static final class FansClickListener implements View.OnClickListener {
        final ProfileAdapter.HeaderViewHolder holder;

        FansClickListener(ProfileAdapter.HeaderViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            holder.onClickFans();
        }
    }
}
