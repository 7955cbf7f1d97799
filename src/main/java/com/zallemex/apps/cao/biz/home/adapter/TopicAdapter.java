/*
 * Feeds a RecyclerView with topics held by RecyclerAdapter2, optionally preceded by a row that
 * shows and drives a pending post. While postTopic is non-null, getItemCount adds one and getTopic
 * shifts positions down by one, so binding and click code read topics through getTopic.
 * getItemViewType picks the footer, the post row, an image or text thumbnail when showDivider is
 * true, or else the full topic card; creation and binding dispatch on that type. Posting runs
 * through bindPost, uploadImage and createTopic, tracked by postTopic.status; success prepends the
 * new topic and removes the post row after two seconds. One reply popup, one share popup and one
 * BarrageView serve all cards.
 */
package com.zallemex.apps.cao.biz.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.OnTouch;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Barrage;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.api.pub.ApiUpload;
import com.zallemex.apps.cao.api.system.ApiSystemRecommend;
import com.zallemex.apps.cao.api.topic.ApiTopicCreate;
import com.zallemex.apps.cao.api.topic.ApiTopicDigg;
import com.zallemex.apps.cao.biz.detail.TopicDetailActivity;
import com.zallemex.apps.cao.biz.dialog.MyDialogFragment;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.pop.ReplyPopWindow;
import com.zallemex.apps.cao.biz.pop.TopicSharePopWindow;
import com.zallemex.apps.cao.biz.profile.ProfileActivity;
import com.zallemex.apps.cao.biz.recylerview.RecyclerAdapter2;
import com.zallemex.apps.cao.constants.Commons;
import com.zallemex.apps.cao.util.LinkUtil;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.apps.cao.widget.BarrageGroupView;
import com.zallemex.apps.cao.widget.BarrageSwitch;
import com.zallemex.apps.cao.widget.BarrageView;
import com.zallemex.apps.cao.widget.TopicFollowButton;
import com.zallemex.framework.BaseApplication;
import com.zallemex.framework.activity.BaseActivity;
import com.zallemex.framework.api.ApiBase;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.api.ApiProgressListener;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.DateTimeUtil;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.zallemex.framework.util.HttpUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.umeng.helper.UmengStatisticalHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as the reply popup's dismiss listener, to take the shared BarrageView back out of its card,
 * and as its reply listener.
 */
public class TopicAdapter extends RecyclerAdapter2 implements PopupWindow.OnDismissListener, ReplyPopWindow.OnReplyListener{
    public static final String TAG = TopicAdapter.class.getSimpleName();

    /**
     * View types: 0 is the full topic card and 100 the footer, neither named here; these three
     * mark the post row and the two thumbnail kinds.
     */
    public static final int TYPE_POST = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_TEXT = 3;

    /**
     * Only matters for cards whose topic has at least one barrage in cao; otherwise tucaoTime
     * stays hidden.
     */
    public boolean showTucaoTime = false;
    /**
     * Copied onto every topic bound as a card, and when true bcaoone is prepended to cao; when
     * true, attach and detach also leave the barrage group's playback alone.
     */
    public boolean isTucao = false;
    /**
     * Passed to the share popup on each option click.
     */
    public boolean showOption = false;
    /**
     * Serves two purposes: it sets the post row's divider visibility, and it makes getItemViewType
     * choose thumbnail rows over full cards; false makes every topic row a full card.
     */
    public boolean showDivider = true;

    /**
     * Created once in the constructor and shared by all cards, so showing it for another barrage
     * reuses the same window.
     */
    public ReplyPopWindow replyPopWindow;
    public TopicSharePopWindow sharePopWindow;
    /**
     * Page type 2 hides the publish time on cards; other values show it.
     */
    public int pageType;

    /**
     * A single view moved into whichever card's barrage group was tapped; onDismiss detaches it
     * again, since a View may have only one parent.
     */
    public BarrageView barrageView;

    public void setShowTucaoTime(boolean isShowTucaoTime) {
        this.showTucaoTime = isShowTucaoTime;
    }

    public void setShowOption(boolean isShowoption) {
        this.showOption = isShowoption;
    }

    /**
     * The context must be one the handlers can later cast to BaseActivity, FragmentActivity or
     * Activity; any other context makes those clicks throw ClassCastException.
     */
    public TopicAdapter(Context context) {
        super(context);
        replyPopWindow = new ReplyPopWindow(context);
        sharePopWindow = new TopicSharePopWindow(context);
        replyPopWindow.setOnDismissListener(this);
        replyPopWindow.setReplyListener(this);
        barrageView = new BarrageView(context);
        barrageView.setThemeHighlight(true);
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * A non-null topic adds a row at position 0 and shifts every topic down one, because
     * getItemCount and getTopic read this field; no change notification is sent here.
     */
    public void setPostTopic(PostTopic topic) {
        this.postTopic = topic;
    }

    public void dismissPopups() {
        replyPopWindow.dismiss();
        sharePopWindow.dismiss();
    }

    /**
     * Full topic card; holder.topic is replaced on every bind, so each handler acts on the topic
     * currently shown in the row.
     */
    public class TopicViewHolder extends RecyclerView.ViewHolder implements BarrageGroupView.OnBarrageOptionListener {
        @InjectView(R.id.follow)
        public TopicFollowButton follow;
        @InjectView(R.id.like)
        public TextView likeNum;
        @InjectView(R.id.btn_topic_like)
        public ImageButton likeButton;
        @InjectView(R.id.tucao_time)
        public TextView tucaoTime;
        @InjectView(R.id.barrage_group)
        public BarrageGroupView barrageGroupView;
        @InjectView(R.id.nickname)
        TextView nameView;
        @InjectView(R.id.avatar)
        ImageView avatarView;
        @InjectView(R.id.vip)
        ImageView vipFlag;
        @InjectView(R.id.pubtime)
        TextView pubtimeView;
        @InjectView(R.id.image)
        ImageView image;
        @InjectView(R.id.image_progress)
        ProgressBar progressBar;
        @InjectView(R.id.topic_layout)
        FrameLayout imageDanmuLayout;
        @InjectView(R.id.content)
        TextView contentView;
        @InjectView(R.id.txt)
        TextView txt;
        @InjectView(R.id.caonum)
        TextView caoNumView;
        @InjectView(R.id.system_recommend)
        ImageView systemRecommend;
        @InjectView(R.id.topic_switch)
        BarrageSwitch barrageSwitch;

        Topic topic;

        public TopicViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            // Makes this holder receive barrage taps from its group, which lead to onBarrageClick.
            barrageGroupView.setOnBarrageOptionListener(this);
        }

        @OnClick(R.id.follow)
        void onFollowClick() {
            // Like every handler here, a tap that Util.isFastDoubleClick flags is ignored.
            if(!Util.isFastDoubleClick()) {
                follow.toggleFollow();
                UmengStatisticalHelper.onEvent(context, "item_add_follow");
            }
        }

        @OnClick(R.id.avatar)
        void onAvatarClick() {
            if(!Util.isFastDoubleClick()) {
                ProfileActivity.launch(context, topic.user.userid);
                UmengStatisticalHelper.onEvent(context, "item_go_profile");
            }
        }

        @OnClick(R.id.btn_topic_like)
        void onDiggClick(){
            if(!Util.isFastDoubleClick()) {
                if (!Util.isLoggedIn(context)) {
                    LoginActivity.startLoginWithJump((BaseActivity) context, false);
                } else {
                    // isdigg 1 means the request undoes the like; any other value, such as 0,
                    // sends digg.
                    final String action;
                    if (topic.isdigg == 1)
                        action = "cancel";
                    else
                        action = "digg";

                    // The count, the button state and the topic change only in onSuccess; a failed
                    // request leaves the card untouched.
                    new ApiTopicDigg(topic.id, action).postRequest(context, null, false, false, new ApiListener() {
                        @Override
                        public void onSuccess(ApiBase bean) {

                            // Worked numbers: diggnum 5 becomes 6 on digg; on cancel, 0 would
                            // become -1 and is clamped back to 0.
                            if (action.equals("digg")) {
                                topic.isdigg = 1;
                                topic.diggnum += 1;
                                if (topic.diggnum < 0) {
                                    topic.diggnum = 0;
                                }
                                likeNum.setText(topic.diggnum + "赞");
                                likeButton.setSelected(true);
                            } else {
                                topic.isdigg = 0;
                                topic.diggnum -= 1;
                                if (topic.diggnum < 0) {
                                    topic.diggnum = 0;
                                }
                                likeNum.setText(topic.diggnum + "赞");
                                likeButton.setSelected(false);
                            }
                            // For both digg and cancel, the updated topic goes out under key bean
                            // with the ACTION_ADD_LIKE action, to receivers registered for it.
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("bean", topic);
                            intent.putExtras(bundle);
                            intent.setAction("com.zallemex.apps.cao.ACTION_ADD_LIKE");
                            BroadcastUtil.send(context, intent);
                        }

                        @Override
                        public void onFailure(ApiBase bean) {

                        }
                    });
                }
            }
        }


        @OnClick(R.id.btn_option)
        void onOptionClick() {
            if(!Util.isFastDoubleClick()) {
                if (!Util.isLoggedIn(context)) {
                    LoginActivity.startLoginWithJump((BaseActivity) context, false);
                } else {
                    // The popup is given the current topic before the toggle check, so even a
                    // dismissing tap updates it.
                    sharePopWindow.setTopic(topic, showOption, imageDanmuLayout);
                    if (!sharePopWindow.isShowing()) {
                        // Topics without txt share through prepareShareText; topics with txt share
                        // a snapshot of the topic layout.
                        if (TextUtils.isEmpty(topic.txt)) {
                            sharePopWindow.prepareShareText(topic);
                        } else {
                            // The cache must be enabled and built before it is read, and the
                            // bitmap taken before destroyDrawingCache releases the cache.
                            imageDanmuLayout.setDrawingCacheEnabled(true);
                            imageDanmuLayout.buildDrawingCache();
                            Bitmap bitmap = Bitmap.createBitmap(imageDanmuLayout.getDrawingCache());
                            imageDanmuLayout.setDrawingCacheEnabled(false);
                            imageDanmuLayout.destroyDrawingCache();
                            sharePopWindow.prepareShareData(topic, false, bitmap);
                        }
                        // Anchored at the bottom of the activity's decor view, which requires the
                        // context to be a FragmentActivity.
                        sharePopWindow.showAtLocation(((FragmentActivity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        UmengStatisticalHelper.onEvent(context, "item_topic_option");
                    } else {
                        sharePopWindow.dismiss();
                    }
                }
            }
        }

        @OnLongClick(R.id.btn_option)
        boolean onOptionLongClick() {
            // Only admins get the recommend dialog, and for them the long-click is consumed so the
            // normal click does not also fire.
            if (SharePreferenceUtil.isAdmin(context)) {
                // The dialog has one item, so which 0 is that recommend choice.
                MyDialogFragment f = MyDialogFragment.newInstance(1, new String[]{"推荐此槽图"}, null, null);
                f.show(((FragmentActivity) context).getSupportFragmentManager(), "system_recommend_dialog");
                f.setOnClickListener(new MyDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            new ApiSystemRecommend(topic.id).postRequest(context, null, false, true, new ApiListener<ApiSystemRecommend>() {
                                @Override
                                public void onSuccess(ApiSystemRecommend bean) {
                                    // Marking the topic keeps the badge on later binds, since
                                    // bindTopic reads isrecommend.
                                    systemRecommend.setVisibility(View.VISIBLE);
                                    topic.isrecommend = true;
                                }

                                @Override
                                public void onFailure(ApiSystemRecommend bean) {
                                }
                            });
                        }
                    }
                });
                return true;
            }
            return false;
        }

        @OnClick(R.id.btn_tugecao)
        void onTucaoClick() {
            if(!Util.isFastDoubleClick()) {
                if (!Util.isLoggedIn(context)) {
                    LoginActivity.startLoginWithJump((BaseActivity) context, false);
                } else {
                    UmengStatisticalHelper.onEvent(context, "tugecao");
                    TopicDetailActivity.startWithTopic((BaseActivity) context, topic, true, true);
                }
            }
        }

        @OnTouch(R.id.topic_layout)
        boolean onImageTouch(View view, MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()){
                case MotionEvent.ACTION_UP:
                    Barrage barrage = new Barrage();
                    barrage.x = x / view.getMeasuredWidth();
                    barrage.y = y / view.getMeasuredHeight();
                    System.out.println("TopicViewHolder.onTouch ACTION_UP");
                    openTopicDetail(barrage);
                    break;
            }
            return true;
        }

        public void openTopicDetail(Barrage barrage){
            if(!Util.isFastDoubleClick()) {
                if (!Util.checkLoginOrShowDialog((BaseActivity) context)) {
                    TopicDetailActivity.startWithTopic((BaseActivity) context, topic, true, true);
                }
            }
        }

        @Override
        public void onBarrageClick(Barrage barrage) {
            barrageView.setBarrage(barrage);
            barrageGroupView.attachView(barrageView);
            replyPopWindow.setBarrage(barrage);
            replyPopWindow.setTopic(topic);
            if (!replyPopWindow.isShowing()) {
                replyPopWindow.showAtLocation(barrageGroupView, Gravity.BOTTOM, 0, 0);
            } else {
                replyPopWindow.dismiss();
            }
        }

        @Override
        public void onBarragesShown(int index, ArrayList<Barrage> barrages) {

        }
    }

    /**
     * Thumbnail row for topics with empty txt; the whole row is the click target.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        @InjectView(R.id.image)
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(!Util.isFastDoubleClick()) {
                // getLayoutPosition goes through getTopic, so the post row offset is applied
                // before the id is read.
                Topic topic = getTopic(getLayoutPosition());
                TopicDetailActivity.startWithId((FragmentActivity)context, topic.id);
            }
        }
    }

    /**
     * Thumbnail row for topics with txt; it opens the same detail screen by id.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        @InjectView(R.id.txt)
        TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(!Util.isFastDoubleClick()) {
                Topic topic = getTopic(getLayoutPosition());
                TopicDetailActivity.startWithId((FragmentActivity)context, topic.id);
            }
        }
    }

    /**
     * With a post row, position 0 maps to null and position n to list item n - 1, so position 3
     * reads item 2; without one, positions map directly.
     */
    public Topic getTopic(int position) {
        Topic topic;
        if (postTopic != null) {
            if (position == 0)
                topic = null;
            else
                topic = (Topic) super.getItem(position - 1);
        } else {
            topic = (Topic) super.getItem(position);
        }

        return topic;
    }

    /**
     * Callers of getItem get the same shifted mapping as getTopic.
     */
    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    /**
     * Row for postTopic; its buttons retry or discard a failed post.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.post_image)
        ImageView image;
        @InjectView(R.id.post_progress)
        ProgressBar progress;
        @InjectView(R.id.post_tip)
        TextView tip;
        @InjectView(R.id.repost)
        ImageButton post;
        @InjectView(R.id.cancel_post)
        ImageButton cancel;
        @InjectView(R.id.divider)
        View divider;

        public PostViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @OnClick(R.id.repost)
        void onPostClick() {
            // Restores the normal progress drawable and sets status -1; the rebind caused by
            // notifyItemChanged then restarts the post in bindPost.
            progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_post_normal));
            postTopic.status = -1;
            // The post row is taken as position 0 when postTarget is 0 and as position 1
            // otherwise; onCancel, createTopic and showPostSuccess make the same choice.
            if (postTarget == 0) {
                notifyItemChanged(0);
            } else {
                notifyItemChanged(1);
            }
        }

        @OnClick(R.id.cancel_post)
        void onCancel() {
            // postTopic is cleared first, so getItemCount already excludes the row when its
            // removal is announced.
            postTopic = null;
            if (postTarget == 0) {
                notifyItemRemoved(0);
            } else {
                notifyItemRemoved(1);
            }
        }

    }


    @Override
    public int getItemCount() {
        if (postTopic != null) {
            return super.getItemCount() + 1;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order: footer, post row, thumbnails, else 0. With a post row and
        // showDivider true, position 2 reads item 1 and becomes TYPE_IMAGE if its txt is empty; a
        // null topic keeps type 0.
        int type = 0;

        if (hasFooter && position == getItemCount() - 1) {
            // footer row
            type = 100;
        } else if (postTopic != null && position == 0) {
            type = TYPE_POST;
        } else if (showDivider) {
            Topic topic = getTopic(position);
            if (topic != null) {
                if (TextUtils.isEmpty(topic.txt)) {
                    type = TYPE_IMAGE;
                } else {
                    type = TYPE_TEXT;
                }
            }
        }
        return type;
    }

    /**
     * Selects the adapter position at which the post row and the first new topic are announced;
     * see onPostClick and createTopic.
     */
    public int postTarget = 0;

    /**
     * Pending post shown at the top; while it is non-null it adds one row, and its status decides
     * what bindPost shows and whether it starts a request.
     */
    public PostTopic postTopic = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Types 0 to 3 get this adapter's holders, each inflated without a parent; anything else,
        // such as footer type 100, goes to RecyclerAdapter2.
        if (type == 0) {
            return new TopicViewHolder(View.inflate(context,
                    R.layout.item_topic, null));
        } else if (type == TYPE_POST) {
            return new PostViewHolder(View.inflate(context, R.layout.item_post_progress, null));
        } else if (type == TYPE_IMAGE) {
            return new ImageViewHolder(View.inflate(context, R.layout.item_thumb_image, null));
        } else if (type == TYPE_TEXT) {
            return new TextViewHolder(View.inflate(context, R.layout.item_thumb_txt, null));
        }

        return super.onCreateViewHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        // The base class binds first; the type is recomputed from the same position, so each cast
        // matches the holder that onCreateViewHolder made.
        super.onBindViewHolder(viewHolder, index);
        int type = getItemViewType(index);

        if (type == 0) {
            bindTopic((TopicViewHolder) viewHolder, index);
        } else if (type == TYPE_IMAGE) {
            bindImage((ImageViewHolder) viewHolder, index);
        } else if (type == TYPE_TEXT) {
            bindText((TextViewHolder) viewHolder, index);
        } else if (type == TYPE_POST) {
            bindPost((PostViewHolder) viewHolder, index);
        }
    }


    private void bindTopic(final TopicViewHolder holder, int index) {
        // getTopic already accounts for the post row offset, so index is an adapter position.
        Topic topic = getTopic(index);
        holder.topic = topic;

        if (topic.user != null && topic.user.avatar != null && topic.user.avatar.src != null) {
            ImageLoader.getInstance().displayImage(topic.user.avatar.src, holder.avatarView,
                    DisplayImageOptionsHelper.getOptions(R.drawable.default_caoer_avatar));
        }

        holder.vipFlag.setVisibility(topic.user.isvip ? View.VISIBLE : View.GONE);
        holder.nameView.setText(topic.user.nickname);

        if (pageType == 2) {
            holder.pubtimeView.setVisibility(View.GONE);
        } else {
            holder.pubtimeView.setText(topic.pubtime);
        }

        holder.follow.setUser(topic.user);

        if (!TextUtils.isEmpty(topic.txt)) {
            holder.txt.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.txt.setText(topic.txt);
        } else if (topic.pic != null && !TextUtils.isEmpty(topic.pic.src)) {
            holder.txt.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);

            final String url = topic.isusenativeimg ? "file://" + topic.pic.src : topic.pic.src;
            ImageLoader.getInstance().displayImage(url, holder.image,
                    DisplayImageOptionsHelper.getOptions(R.drawable.default_9_item_bg),
                    new BaseApplication.AnimateFirstDisplayListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            // The progress bar is reset to 0 and shown when loading starts and
                            // hidden once the bitmap arrives; progress updates set max to the
                            // total, so current needs no scaling.
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.progressBar.setProgress(0);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    },
                    new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String url, View view, int current, int total) {
                            holder.progressBar.setMax(total);
                            holder.progressBar.setProgress(current);
                        }
                    });

        }

        holder.contentView.setText(topic.content);
        // Linkify is posted to the view's queue, so it runs after this bind returns, on the text
        // just set.
        holder.contentView.post(new Runnable() {
            @Override
            public void run() {
                LinkUtil.linkify(holder.contentView);
            }
        });

        holder.caoNumView.setText(topic.caonum + "弹幕");

        // 吐槽时间
        topic.isTucao = isTucao;
        if (topic.isTucao && topic.bcaoone != null && topic.bcaoone.id != 0
                && topic.cao != null && !topic.cao.contains(topic.bcaoone)) {
            topic.cao.add(0, topic.bcaoone);
        }

        if (topic.cao != null && topic.cao.size() > 0) {
            // ctime is in seconds and is scaled by 1000 to milliseconds; the first barrage,
            // possibly bcaoone, supplies the time.
            holder.tucaoTime.setText("吐槽于" + DateTimeUtil.format("MM月dd日 HH:mm", topic.cao.get(0).ctime * 1000L));

            if (showTucaoTime)
                holder.tucaoTime.setVisibility(View.VISIBLE);
            else
                holder.tucaoTime.setVisibility(View.GONE);

        } else {
            holder.tucaoTime.setVisibility(View.GONE);
        }

        holder.barrageGroupView.setHighlightBarrages(topic.topcao);
        holder.barrageGroupView.setBarrages(topic.cao);
        // Each bind resets the group's paging state: the topic id, the cursor from caots, page 2
        // and hasMore true.
        holder.barrageGroupView.topicId = topic.id;
        holder.barrageGroupView.cursor = topic.caots;
        holder.barrageGroupView.page = 2;
        holder.barrageGroupView.hasMore = true;

        holder.barrageSwitch.bind(holder.barrageGroupView, topic, true);

        holder.systemRecommend.setVisibility(topic.isrecommend ? View.VISIBLE : View.GONE);

        // Negative counts are clamped to 0 and written back to the topic before display.
        if (topic.diggnum < 0) {
            topic.diggnum = 0;
        }

        holder.likeNum.setText(topic.diggnum + "赞");

        if (topic.isdigg == 1){
            holder.likeButton.setSelected(true);
        }else{
            holder.likeButton.setSelected(false);
        }
    }

    private void bindImage(final ImageViewHolder holder, int index) {
        Topic topic = getTopic(index);
        // Thumbnails use smallsrc, with the same file prefix rule as bindTopic.
        final String url = topic.isusenativeimg ? "file://" + topic.pic.smallsrc : topic.pic.smallsrc;
        ImageLoader.getInstance().displayImage(url, holder.imageView,
                DisplayImageOptionsHelper.getOptions(R.drawable.default_9_item_bg));
    }

    private void bindText(TextViewHolder holder, int index) {
        Topic topic = getTopic(index);
        holder.textView.setText(topic.txt);
    }

    /**
     * Status -1 (waiting) and 0 show as posting, 1 as done and 2 as failed. Status -1, set when
     * posted and by the repost button, also starts a new attempt during this bind.
     */
    private void bindPost(final PostViewHolder holder, int index) {
        if (postTopic.status <= 0) {
            holder.tip.setText("正在发布");
            holder.cancel.setVisibility(View.GONE);
            holder.post.setVisibility(View.GONE);
        } else if (postTopic.status == 1) {
            holder.tip.setText("发布成功");
            holder.cancel.setVisibility(View.GONE);
            holder.post.setVisibility(View.GONE);
        } else {
            holder.tip.setText("发布失败");
            holder.cancel.setVisibility(View.VISIBLE);
            holder.post.setVisibility(View.VISIBLE);
        }

        if (showDivider) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        // The image always loads from the local file, whatever the status.
        ImageLoader.getInstance().displayImage("file://" + postTopic.localPath, holder.image);
        if (postTopic.status == -1) {
            // Only image-only posts without an uploaded picPath upload first; after a failed
            // create, picPath is kept, so a retry goes straight to createTopic.
            if (TextUtils.isEmpty(postTopic.txt) && !TextUtils
                    .isEmpty(postTopic.localPath) && TextUtils.isEmpty(postTopic.picPath)) {
                uploadImage(postTopic.localPath, holder);
            } else {
                createTopic(postTopic, holder);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder.getLayoutPosition() == 1) {
        }

        // Any detach clears Commons.commonValue; for cards, barrage playback stops unless isTucao
        // is set, and the barrage switch selection is reset.
        super.onViewDetachedFromWindow(holder);
        if (holder != null && holder instanceof TopicViewHolder) {
            if (!isTucao) {
                ((TopicViewHolder) holder).barrageGroupView.stop();
            }
            ((TopicViewHolder) holder).barrageSwitch.resetSelection();
        }

        Commons.commonValue = "";
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder.getLayoutPosition() == 1) {
        }

        super.onViewAttachedToWindow(holder);
        if (holder != null && holder instanceof TopicViewHolder) {
            TopicViewHolder viewHolder = (TopicViewHolder) holder;
            // Cards restart barrage playback when they reappear, mirroring the stop on detach, and
            // this is again skipped under isTucao.
            if (!isTucao) {
                viewHolder.barrageGroupView.startBarrage();
            }
        }
    }

    /**
     * Sets status 0 before the request, so binds during the upload do not start another one.
     */
    private void uploadImage(String filePath, final PostViewHolder holder) {
        File file = new File(filePath);
        if (file != null && file.exists()) {
            // The HTTP timeout is raised to 60 seconds for the upload and set to 30 seconds on
            // success or failure.
            HttpUtil.setTimeout(60 * 1000);

            holder.tip.setText("正在发布...");
            postTopic.status = 0;

            new ApiUpload("tucao", file).postRequest(context, null, false, false, new ApiProgressListener<ApiUpload>() {
                @Override
                public void onSuccess(ApiUpload bean) {
                    // With no files returned, createTopic is not called and the status stays 0.
                    if (bean.files != null && !bean.files.isEmpty()) {
                        postTopic.picPath = bean.files.get(0).path;
                        createTopic(postTopic, holder);
                    }
                    HttpUtil.setTimeout(30 * 1000);
                }

                @Override
                public void onProgress(int progress, int total) {
                    // Upload progress fills the primary bar as a percentage: 50 of 200 gives 25.
                    holder.progress.setProgress((int) (progress * 1.0 / total * 100));
                }

                @Override
                public void onFailure(ApiUpload bean) {
                    // Only error code 20002 shows the server's message; every failure marks the
                    // post as failed.
                    if (bean.getErrorCode() == 20002) {
                        ToastUtil.show(context, bean.getErrorMessage());
                    }
                    HttpUtil.setTimeout(30 * 1000);
                    showPostFailed(holder);
                }
            });
        } else {
            // A missing file only shows a toast; postTopic.status is not changed here.
            ToastUtil.show(context, "抱歉,找不到要上传的照片");
        }
    }

    private void createTopic(final PostTopic topic, final PostViewHolder holder) {
        holder.tip.setText("正在发布...");
        postTopic.status = 0;

        // Text posts send txt and a null picture path; image posts send the uploaded picPath.
        new ApiTopicCreate(topic.content, TextUtils.isEmpty(topic.txt) ? topic.picPath : null, topic.txt).postRequest(context, null, false, false, new ApiProgressListener<ApiTopicCreate>() {
            @Override
            public void onSuccess(ApiTopicCreate bean) {

                // For image posts the created topic is pointed at the local file, so cards and
                // thumbnails load it from disk through the file prefix.
                if (TextUtils.isEmpty(topic.txt)) {
                    bean.topic.isusenativeimg = true;
                    bean.topic.pic.src = topic.localPath;
                    bean.topic.pic.smallsrc = topic.localPath;
                }
                // The author is the locally stored user, with followstatus -1.
                bean.topic.user = User.getUserInfo(context);
                bean.topic.user.followstatus = -1;

                addFirst(bean.topic);

                // The new topic's row is announced at position 1, or at 2 when postTarget is not
                // 0, one past the post row.
                if (postTarget == 0) {
                    notifyItemInserted(1);
                } else {
                    notifyItemInserted(2);
                }

                showPostSuccess(holder);
            }

            @Override
            public void onFailure(ApiTopicCreate bean) {
                showPostFailed(holder);
            }

            @Override
            public void onProgress(int progress, int total) {
                // Create progress goes to the secondary bar, leaving the upload's primary bar as
                // it is.
                holder.progress.setSecondaryProgress((int) (progress * 1.0 / total * 100));
            }
        });
    }

    private void showPostFailed(final PostViewHolder holder) {
        // Status 2 makes later binds show the failed state with both buttons; the bar is filled to
        // 100 with the failure drawable and its secondary progress cleared.
        postTopic.status = 2;
        holder.tip.setText("发布失败");
        holder.cancel.setVisibility(View.VISIBLE);
        holder.post.setVisibility(View.VISIBLE);
        holder.progress.setProgress(100);
        holder.progress.setSecondaryProgress(0);
        holder.progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_post_failure));
    }

    /**
     * Shows the success text, then after 2000 ms clears postTopic before announcing the row's
     * removal, as onCancel does.
     */
    private void showPostSuccess(final PostViewHolder holder) {
        holder.tip.setText("发布成功");
        holder.itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                postTopic = null;
                if (postTarget == 0) {
                    notifyItemRemoved(0);
                } else {
                    notifyItemRemoved(1);
                }
            }
        }, 2000);
    }

    @Override
    public void onDismiss() {
        // Detaching lets the next onBarrageClick add the view to another group, since Android
        // allows a View only one parent.
        if (barrageView.getParent() != null) {
            ((ViewGroup) barrageView.getParent()).removeView(barrageView);
        }
    }

    @Override
    public void onGoProfile(Barrage barrage) {
        UmengStatisticalHelper.onEvent(context, "go_profile");
        ProfileActivity.launch(context, barrage.user.userid);
    }

    @Override
    public void onReplyUser(final Topic topic, final Barrage barrage) {
        if (!Util.isLoggedIn(context)) {
            LoginActivity.startLoginWithJump((Activity)context, false);
        } else {
            UmengStatisticalHelper.onEvent(context, "reply_cao");
            TopicDetailActivity.startForReply((Activity) context, topic,
                    barrage);
        }
    }
}
