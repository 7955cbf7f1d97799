/*
 * Extends the topic list adapter with two extra rows ahead of the topics: a blank 50dp spacer, and
 * an optional recommended-user card set from outside with setRecommendUser. getItemCount
 * recomputes the inherited postTarget offset from whether a user is set. getItemViewType, getTopic
 * and onBindViewHolder all read the value it last stored. The card's holder opens the user's
 * profile when the card is tapped and the list of more users when its more button is tapped,
 * recording a statistics event for each.
 */
package com.zallemex.apps.cao.biz.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.biz.profile.ProfileActivity;
import com.zallemex.apps.cao.biz.recommend.RecommendUserActivity;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.umeng.helper.UmengStatisticalHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Home feed adapter. Position 0 is always a 50dp blank spacer. Position 1 holds the posted topic
 * if there is one, and the recommended-user card follows it if one is set. The last position is
 * the footer type 100 while it is shown, and topics fill the rest.
 */
public class HomeTopicAdapter extends TopicAdapter {

    // 推荐用户
    public static final int TYPE_RECOMMEND = 5;
    // 空item
    public static final int TYPE_EMPTY = 4;

    /**
     * getItemCount reads this to choose postTarget, and the card binding reads it too; null drops
     * the card row.
     */
    User recommendUser = null;

    public HomeTopicAdapter(Context context) {
        super(context);
        showDivider = false;
    }

    /**
     * Only stores the user, so the caller must notify the adapter of the row change, as
     * HomeListFragment does.
     */
    public void setRecommendUser(User recommendUser) {
        this.recommendUser = recommendUser;
    }

    @Override
    public int getItemCount() {
        // With a user set, the count is the inherited count plus 2, e.g. 10 becomes 12; without
        // one it is plus 1, for the spacer alone.
        if(recommendUser != null) postTarget = 2;
        else postTarget = 1;

        return super.getItemCount() + postTarget;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_EMPTY;

        // posted topic
        if (postTopic != null && position == 1)
            return 1;

        // With a recommended user, postTarget is 2, so the card sits at position 1, or at 2 below a
        // posted topic.
        if(recommendUser != null && position == (postTopic != null ? postTarget : postTarget - 1))
            return TYPE_RECOMMEND;

        // last item, while the footer is shown
        if (hasFooter && position == getItemCount() - 1)
            return 100;

        // Any other position is a plain topic row, type 0.
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
        // The view-type argument is named pos. Type 4 gets a bare View that matches the parent's
        // width and is 50dp high, with nothing bound to it.
        if (pos == TYPE_EMPTY) {
            View view = new View(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(context, 50)));
            return new EmptyViewHolder(view);
        }

        if(pos == TYPE_RECOMMEND){
            // The view is inflated with no parent, so the layout_ attributes on the card's root in
            // XML are not applied.
            return new RecViewHolder(View.inflate(context, R.layout.layout_home_recommenduser, null));
        }

        // Other types, including the posted topic and the footer, are built by the parent adapter.
        return super.onCreateViewHolder(viewGroup, pos);
    }

    @Override
    public Topic getTopic(int pos) {
        Topic topic;

        // Returns null for each non-topic row; otherwise it maps the position back into items by
        // subtracting the rows above the topics.
        if (pos == 0) {
            topic = null;
        } else if (postTopic != null && pos == 1) {
            topic = null;
        } else if (pos == (postTopic != null ? postTarget : postTarget - 1)) {
            topic = null;
        } else if (hasFooter && pos == getItemCount() - 1) {
            topic = null;
        } else {
            // With a recommended user and no posted topic, postTarget is 2, so position 2 reads
            // items.get(0). With a posted topic as well, position 3 reads items.get(3 - 2 - 1),
            // which is items.get(0).
            if (postTopic == null)
                topic = (Topic) items.get(pos - postTarget);
            else
                topic = (Topic) items.get(pos - postTarget - 1);
        }

        return topic;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The card is filled here, and then the inherited binding still runs for every row, the
        // card and spacer included.
        int typeP = getItemViewType(pos);
        switch (typeP){
            case TYPE_RECOMMEND:
                RecViewHolder recHolder = (RecViewHolder) holder;
                // This branch is reached only when getItemViewType saw a non-null recommendUser,
                // so its fields are read from a set user.
                ImageLoader.getInstance().displayImage(recommendUser.avatar.src,recHolder.avatar, DisplayImageOptionsHelper.getImageOptions(R.drawable.default_caoer_avatar));
                recHolder.nickname.setText(recommendUser.nickname);
                recHolder.recoreason.setText(recommendUser.recoreason);
                recHolder.vip.setVisibility( recommendUser.isvip ? View.VISIBLE : View.GONE );
                break;
            default:
                break;
        }
        super.onBindViewHolder(holder, pos);
    }

    /**
     * A tap anywhere on the card goes to onClick, while the more button gets its own listener from
     * the view injector.
     */
    class RecViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectView(R.id.avatar)
        ImageView avatar;
        @InjectView(R.id.vip)
        ImageView vip;
        @InjectView(R.id.nickname)
        TextView nickname;
        @InjectView(R.id.recoreason)
        TextView recoreason;
        @InjectView(R.id.more)
        Button more;

        public RecViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields before the card's click listener is set.
            ButterKnife.inject(this,itemView);
            itemView.setOnClickListener(this);
        }

        @OnClick(R.id.more)
        void onClickMore(){
            RecommendUserActivity.launch(context, RecommendUserActivity.TYPE_MORE);
            UmengStatisticalHelper.onEvent(context,"home_recommend_more_caoren");
        }

        @Override
        public void onClick( View v ) {
            // The adapter's current user is read at click time, so a card rebound to another user
            // opens that user's profile. With no user set, the tap does nothing.
            if( recommendUser != null ){
                ProfileActivity.launch(context,recommendUser.userid);
                UmengStatisticalHelper.onEvent(context,"home_recommend_caoren");
            }
        }
    }

    /**
     * Holder for the blank spacer; nothing is bound to it.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder{
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
