/*
 * List adapter that draws each Topic as a sticky header row (author avatar, name, VIP flag,
 * publish time, follow button) above a body row (image with danmu overlay, text, cao count, share,
 * comment and option buttons). getHeaderView and getView reuse recycled rows through holders
 * stored as view tags and rebind every listener to the current item on each call. The flags
 * tucaoMode, tucaoVisible and canDelete are shared by all rows and read at bind or click time:
 * they choose whether a pinned cao is added, whether a timestamp fades in or out, and what the
 * option dialog offers. Row actions call request classes, and the converters at the end copy this
 * list's models into the api.model types that the pop windows and follow button take.
 */
package com.zallemex.apps.cao.biz.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.barrage.ApiBarrageDestroy;
import com.zallemex.apps.cao.api.cao.model.Cao;
import com.zallemex.apps.cao.api.model.Barrage;
import com.zallemex.apps.cao.api.pub.ApiComplaint;
import com.zallemex.apps.cao.api.system.ApiSystemRecommend;
import com.zallemex.apps.cao.api.topic.ApiTopicDel;
import com.zallemex.apps.cao.api.topic.model.Topic;
import com.zallemex.apps.cao.biz.detail.TopicDetailActivity;
import com.zallemex.apps.cao.biz.dialog.MyDialogFragment;
import com.zallemex.apps.cao.biz.list.StickyHeadersAdapter;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.pop.ReplyPopWindow;
import com.zallemex.apps.cao.biz.pop.SharePopWindow;
import com.zallemex.apps.cao.biz.profile.ProfileActivity;
import com.zallemex.apps.cao.constants.DanmuParams;
import com.zallemex.apps.cao.util.LinkUtil;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.apps.cao.widget.DanmuGroupView;
import com.zallemex.apps.cao.widget.DanmuView;
import com.zallemex.apps.cao.widget.TopicFollowButton;
import com.zallemex.framework.BaseApplication;
import com.zallemex.framework.activity.BaseActivity;
import com.zallemex.framework.api.ApiBase;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.DateTimeUtil;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.zallemex.framework.util.FileUtil;
import com.zallemex.umeng.helper.UmengStatisticalHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class TopicStickyHeadersAdapter extends StickyHeadersAdapter<Topic> implements StickyListHeadersAdapter {
    public static final String TAG = TopicStickyHeadersAdapter.class.getSimpleName();

    /**
     * In tucaoMode every row pins bCaoOne to the front of caos, shows the first cao's time, and
     * refreshes danmu right away; otherwise danmu are refreshed only once the image has loaded.
     */
    boolean tucaoMode = false;
    /**
     * Read only in tucaoMode, where it picks the fade-in or fade-out of the timestamp. The setters
     * below do not redraw the list; a new value shows on the next bind.
     */
    boolean tucaoVisible = false;
    /**
     * In tucaoMode this turns the option entry from reporting the topic into deleting its first
     * cao.
     */
    boolean canDelete;
    Animation fadeInAnim;
    Animation fadeOutAnim;

    public TopicStickyHeadersAdapter(Context context) {
        super(context);
        initAnimations();
    }

    /**
     * One pair of animations is shared by all rows. fillAfter keeps a row at the final alpha after
     * the fade ends, so a faded-out timestamp stays transparent while its visibility is unchanged.
     */
    private void initAnimations() {
        fadeInAnim = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        fadeInAnim.setFillAfter(true);
        fadeOutAnim = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        fadeOutAnim.setFillAfter(true);
    }

    public void setTucaoVisible(boolean tucaoVisible) {
        this.tucaoVisible = tucaoVisible;
    }

    public void setTucaoMode(boolean tucaoMode) {
        this.tucaoMode = tucaoMode;
    }

    public void setCanDelete(boolean b) {
        canDelete = b;
    }

    /**
     * On a fresh row this inflates the body layout and builds a holder with its own pop windows,
     * stored as the view tag; on a recycled row it takes the tag and clears the danmu left from
     * the previous topic.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Topic item = getItem(position);
        final BodyViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ct_body, null);
            holder = new BodyViewHolder(convertView);

            // These pop windows belong to the row view and serve every topic that view later
            // shows; their listeners are set again near the end of each bind so they point at the
            // current item.
            holder.replyPopWindow = new ReplyPopWindow(context);
            holder.sharePopWindow = new SharePopWindow(context);
            convertView.setTag(holder);
        } else {
            holder = (BodyViewHolder) convertView.getTag();
            holder.danmuGroupView.reset();
        }

        // The highlighted copy of a tapped danmu may still be visible from an earlier topic on
        // this recycled row.
        holder.selectedDanmuView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(item.txt)) {
            holder.txt.setVisibility(View.VISIBLE);
            holder.txt.setText(item.txt);
        } else {
            holder.txt.setVisibility(View.GONE);
        }
        // Text and linkify run later on the view's queue. If the row is rebound before this
        // Runnable runs, both Runnables run in order and the later item's content is what remains.
        holder.contentView.post(new Runnable() {
            @Override
            public void run() {
                holder.contentView.setText(item.content);
                LinkUtil.linkify(holder.contentView);
            }
        });
        holder.caoNumView.setText(String.valueOf(item.caoNum));

        // bCaoOne must be non-null here. An id of 0 means no pinned cao. Because the insert
        // changes item.caos itself, the contains check stops repeated binds of the same item from
        // adding it again. Example: caos [a, b] with bCaoOne p becomes [p, a, b], and a rebind
        // leaves it as it is.
        if (tucaoMode && item.bCaoOne.id != 0) {
            if (item.caos != null && !item.caos.contains(item.bCaoOne))
                item.caos.add(0, item.bCaoOne);
        }

        // The group must hold the current caos before either refresh path below lays them out.
        holder.danmuGroupView.setCaos(item.caos);

        // Ends any fade still running from the row's previous topic before a new one starts.
        holder.tucaoTime.clearAnimation();
        if (tucaoMode) {
            // A null or empty caos list hides the timestamp. The timestamp always shows the first
            // cao, which the block above makes the pinned one.
            if (item.caos != null && item.caos.size() > 0) {
                if (tucaoVisible) {
                    holder.tucaoTime.setVisibility(View.VISIBLE);
                    holder.tucaoTime.startAnimation(fadeInAnim);
                } else {
                    holder.tucaoTime.startAnimation(fadeOutAnim);
                }
                // time is in seconds; multiplying by 1000L turns it into milliseconds in long
                // arithmetic before formatting.
                holder.tucaoTime.setText("吐槽于" + DateTimeUtil.format("MM月dd日 HH:mm", item.caos.get(0).time * 1000L));
            } else {
                holder.tucaoTime.setVisibility(View.GONE);
            }

            // In tucao mode danmu are laid out at once with both flags false instead of waiting
            // for the image callback.
            holder.danmuGroupView.refreshViews(false, false);
        } else {
            holder.tucaoTime.setVisibility(View.GONE);
        }

        // item.pic must be non-null. The progress bar follows the load, and the complete callback
        // is where the non-tucao danmu layout is triggered.
        ImageLoader.getInstance().displayImage(item.pic.url,
                holder.image, DisplayImageOptionsHelper.getDefaultOptions(R.drawable.default_loading_img), new BaseApplication.AnimateFirstDisplayListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.setProgress(0);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        holder.progressBar.setVisibility(View.GONE);
                        if (!tucaoMode) {
                            // DanmuParams.type picks the pair of refresh flags. Type 1 gives
                            // refreshViews(true, false); any other type gives refreshViews(false,
                            // true).
                            boolean usePrevious = DanmuParams.type == 1;
                            holder.danmuGroupView.refreshViews(usePrevious, !usePrevious);
                        }
                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        // The max is set on every update because total is only known from the
                        // loader's callbacks.
                        holder.progressBar.setMax(total);
                        holder.progressBar.setProgress(current);
                    }
                }
        );

        // The button toggles the share window: a press while it is open only dismisses it.
        holder.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengStatisticalHelper.onEvent(context, "item_topic_share");
                if (!holder.sharePopWindow.isShowing()) {
                    if (TextUtils.isEmpty(item.txt)) {
                        holder.sharePopWindow.shareTopic(toTopic(item));
                    } else {
                        // share a snapshot of the image together with its overlaid text
                        holder.imageDanmuLayout.setDrawingCacheEnabled(true);
                        // The snapshot is copied from the drawing cache before the cache is turned
                        // off and destroyed, which is the order the copy needs. It captures the
                        // image together with whatever danmu and text are drawn over it.
                        holder.imageDanmuLayout.buildDrawingCache();
                        Bitmap iconBmp = Bitmap.createBitmap(holder.imageDanmuLayout.getDrawingCache());
                        holder.imageDanmuLayout.setDrawingCacheEnabled(false);
                        holder.imageDanmuLayout.destroyDrawingCache();
                        holder.sharePopWindow.setTopicShare(toTopic(item), false, iconBmp);
                    }

                    holder.sharePopWindow.showAtLocation(holder.imageDanmuLayout, Gravity.NO_GRAVITY, 0, 0);
                } else {
                    holder.sharePopWindow.dismiss();
                }
            }
        });
        holder.tugecaoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps that come too quickly after an earlier one are ignored. The login branch
                // casts context to BaseActivity and the detail branch to Activity, so the adapter
                // needs an activity context.
                if (!Util.isFastDoubleClick()) {
                    if (!Util.isLogin(context)) {
                        LoginActivity.startLoginWithJump((BaseActivity) context, false);
                    } else {
                        UmengStatisticalHelper.onEvent(context, "tugecao");
                        TopicDetailActivity.launch((Activity) context, item, true);
                    }
                }
            }
        });

        // A new listener on each bind so the option dialog acts on the topic now shown, not on the
        // row's earlier one.
        holder.optionView.setOnClickListener(new OnOptionClickImpl(item));

        holder.systemRecommend.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        // Only admins get a dialog, with entry 0 to recommend the topic and entry 1 to save its
        // image. Returning false leaves the long press unconsumed.
        holder.optionView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (SharePreferenceUtil.isAdmin(context)) {
                    final MyDialogFragment fragment = MyDialogFragment.newInstance(1, new String[]{"推荐此槽图", "保存图片"}, null, null);
                    fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "system_recommend_dialog");
                    fragment.setOnClickListener(new MyDialogFragment.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                new ApiSystemRecommend(item.id).request(context, null, false, true, new ApiListener<ApiSystemRecommend>() {

                                    @Override
                                    public void onSuccess(ApiSystemRecommend apiBase) {
                                        holder.systemRecommend.setVisibility(View.VISIBLE);
                                        // Setting item.selected keeps the badge on later rebinds
                                        // of this item, since systemRecommend visibility is taken
                                        // from it above.
                                        item.selected = true;
                                    }

                                    @Override
                                    public void onFailure(ApiSystemRecommend apiBase) {

                                    }
                                });
                            } else if (which == 1) {
                                // The image is loaded again through the loader and saved only once
                                // the bitmap arrives.
                                ImageLoader.getInstance().loadImage(item.pic.url, new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        FileUtil.saveBitmap(context, "caochang", loadedImage, true);
                                    }
                                });
                            }
                        }
                    });
                }
                return false;
            }
        });

        // Taps on the danmu area open the topic's detail screen, subject to the same double-click
        // guard.
        holder.danmuGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.isFastDoubleClick()) {
                    TopicDetailActivity.launch((Activity) context, item);
                }
            }
        });

        // All three reply listeners are replaced on each bind; the dismiss listener hides this
        // row's highlighted danmu copy.
        holder.danmuGroupView.setReplyPopListener(new OnShowReplyImpl(item, holder));
        holder.replyPopWindow.setReplyListener(new OnReplyImpl());
        holder.replyPopWindow.setOnDismissListener(new OnDismissImpl(holder.selectedDanmuView));

        return convertView;
    }

    /**
     * The topic counts as deleted only when the response code is "1". The adapter does not remove
     * it itself; it broadcasts ACTION_DELETE_TOPIC with the topic under "bean", and failures are
     * dropped.
     */
    public void deleteTopic(final Topic topic) {
        new ApiTopicDel(topic.id).request(context, "删除中...", true, new ApiListener<ApiTopicDel>() {
            @Override
            public void onSuccess(ApiTopicDel apiTopicDel) {
                if ("1".equalsIgnoreCase(apiTopicDel.getCode())) {
                    Intent intent = new Intent("com.zallemex.apps.cao.ACTION_DELETE_TOPIC");
                    intent.putExtra("bean", topic);
                    BroadcastUtil.sendBroadcast(context, intent);
                }
            }

            @Override
            public void onFailure(ApiTopicDel apiTopicDel) {

            }
        });
    }

    /**
     * Sends the complaint with a progress message and does nothing with either outcome.
     */
    public void reportTopic(Topic topic) {
        new ApiComplaint(topic.id).request(context, "举报中...", true, new ApiListener() {
            @Override
            public void onSuccess(ApiBase apiBase) {
            }

            @Override
            public void onFailure(ApiBase apiBase) {
            }
        });
    }

    /**
     * Deletes only the first cao of the topic; a null or empty list, or a null first entry,
     * returns without a request. cao.user must be non-null. On success the whole topic is removed
     * from this adapter and the list is redrawn.
     */
    public void deleteCao(final Topic topic) {
        if (topic.caos == null || topic.caos.size() == 0) {
            return;
        }
        final Cao cao = topic.caos.get(0);
        if (cao == null) {
            return;
        }
        new ApiBarrageDestroy(cao.id, cao.user.userId).request(context, "删除中...", true, new ApiListener() {
            @Override
            public void onSuccess(ApiBase apiBase) {
                remove(topic);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(ApiBase apiBase) {

            }
        });
    }

    /**
     * Widget fields are filled by ButterKnife in the constructor; the two pop window fields are
     * set by getView after construction.
     */
    public static class BodyViewHolder {
        @InjectView(R.id.image)
        ImageView image;
        @InjectView(R.id.animation_danmu_group)
        DanmuGroupView danmuGroupView;
        @InjectView(R.id.reply_cao)
        DanmuView selectedDanmuView;
        @InjectView(R.id.image_progress)
        ProgressBar progressBar;
        @InjectView(R.id.image_danmu_layout)
        FrameLayout imageDanmuLayout;
        @InjectView(R.id.content)
        TextView contentView;
        @InjectView(R.id.txt)
        TextView txt;
        @InjectView(R.id.caonum)
        TextView caoNumView;
        @InjectView(R.id.btn_share)
        Button shareBtn;
        @InjectView(R.id.btn_tugecao)
        Button tugecaoBtn;
        @InjectView(R.id.btn_option)
        ImageButton optionView;
        @InjectView(R.id.system_recommend)
        ImageView systemRecommend;
        @InjectView(R.id.tucao_time)
        TextView tucaoTime;

        ReplyPopWindow replyPopWindow;
        SharePopWindow sharePopWindow;

        BodyViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds the header row's views, filled by ButterKnife in the constructor.
     */
    public static class SectionViewHolder {
        @InjectView(R.id.nickname)
        TextView nameView;
        @InjectView(R.id.avatar)
        ImageView avatarView;
        @InjectView(R.id.vip)
        ImageView vipFlag;
        @InjectView(R.id.pubtime)
        TextView pubtimeView;
        @InjectView(R.id.follow)
        TopicFollowButton follow;

        SectionViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Uses the same tag-based recycling as getView. item.user and its avatar must be non-null.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final SectionViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_ct_section, null);
            holder = new SectionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }

        final Topic item = getItem(position);
        ImageLoader.getInstance().displayImage(item.user.avatar.url, holder.avatarView, DisplayImageOptionsHelper.getDefaultOptions(R.drawable.default_caoer_avatar));

        holder.vipFlag.setVisibility(item.user.vip ? View.VISIBLE : View.GONE);
        holder.nameView.setText(item.user.nickname);
        holder.pubtimeView.setText(item.pubTime);

        // The follow button gets a converted copy of the author, so its state comes from the
        // topic's user fields at bind time.
        holder.follow.setUser(toUser(item.user));
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.follow.follow();

                UmengStatisticalHelper.onEvent(context, "item_add_follow");
            }
        });
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.isFastDoubleClick()) {
                    ProfileActivity.launch(context, item.user.userId);
                    UmengStatisticalHelper.onEvent(context, "item_go_profile");
                }
            }
        });
        return convertView;
    }

    /**
     * Every position gets its own header id, so no two rows share a header. For example positions
     * 3 and 4 give ids 3 and 4, and each topic keeps its own author header.
     */
    @Override
    public long getHeaderId(int position) {
        return position;
    }

    /**
     * Called when a danmu in the group is tapped. It shows a copy of that cao in
     * selectedDanmuView, drawn on the theme colour, fills the reply window with that cao and
     * topic, and opens the window at the bottom if it is not already showing. OnDismissImpl hides
     * the copy again.
     */
    public class OnShowReplyImpl implements DanmuGroupView.OnShowReplyPopListener {
        Topic topic;
        BodyViewHolder holder;

        OnShowReplyImpl(Topic topic, BodyViewHolder holder) {
            this.topic = topic;
            this.holder = holder;
        }

        @Override
        public void onShowReplyPop(DanmuView danmu) {
            holder.selectedDanmuView.setVisibility(View.VISIBLE);
            holder.selectedDanmuView.bindCao(danmu.getCao());
            holder.selectedDanmuView.getTextView().setBackgroundColor(context.getResources().getColor(R.color.theme_color));
            holder.selectedDanmuView.requestLayout();
            holder.replyPopWindow.setBarrage(toBarrage(topic, danmu.getCao()));
            holder.replyPopWindow.setTopic(toTopic(topic));
            if (!holder.replyPopWindow.isShowing()) {
                holder.replyPopWindow.showAtLocation(holder.selectedDanmuView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Builds a one-entry dialog whose label and action follow the same table, worked out once for
     * the label and again in the callback: tucaoMode with canDelete deletes the first cao,
     * tucaoMode without it reports, non-tucao mode deletes the topic when the current uid matches
     * the author, and otherwise reports.
     */
    public class OnOptionClickImpl implements View.OnClickListener {
        Topic topic;
        String currentUserName;
        String dialogItem;

        OnOptionClickImpl(Topic topic) {
            this.topic = topic;
        }

        @Override
        public void onClick(View v) {
            if (Util.isFastDoubleClick()) return;

            // Stops here when needLogin returns true; nothing else happens on this click.
            if (Util.needLogin((FragmentActivity) context)) return;

            currentUserName = SharePreferenceUtil.getUid(context);
            if (tucaoMode) {
                if (canDelete) {
                    dialogItem = "删除此吐槽";
                } else {
                    dialogItem = "举报此槽图";
                }
            } else {
                // Owner is matched by uid ignoring case; topic.user.userId must not be null.
                if (topic.user.userId.equalsIgnoreCase(currentUserName)) {
                    dialogItem = "删除此槽图";
                } else {
                    dialogItem = "举报此槽图";
                }
            }
            final MyDialogFragment fragment = MyDialogFragment.newInstance(1, new String[]{
                    dialogItem
            }, null, null);

            fragment.setOnClickListener(new MyDialogFragment.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only entry 0 exists, so any other index does nothing.
                    if (which == 0) {
                        if (tucaoMode) {
                            if (canDelete) {
                                deleteCao(topic);
                                UmengStatisticalHelper.onEvent(context, "item_cao_delete");
                            } else {
                                reportTopic(topic);
                                UmengStatisticalHelper.onEvent(context, "item_topic_report");
                            }
                        } else {
                            if (topic.user.userId.equalsIgnoreCase(currentUserName)) {
                                deleteTopic(topic);
                                UmengStatisticalHelper.onEvent(context, "item_topic_delete");
                            } else {
                                reportTopic(topic);
                                UmengStatisticalHelper.onEvent(context, "item_topic_report");
                            }
                        }
                    }
                }
            });
            // The listener is set before show so the only entry already has its action.
            fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "optionDialog");
        }
    }

    /**
     * Hides the highlighted danmu copy of the row whose reply window closed.
     */
    public class OnDismissImpl implements PopupWindow.OnDismissListener {
        DanmuView danmuView;

        OnDismissImpl(DanmuView danmuView) {
            this.danmuView = danmuView;
        }

        @Override
        public void onDismiss() {
            danmuView.setVisibility(View.GONE);
        }
    }

    /**
     * One listener instance per bind; it reads context only, so it works for any row.
     */
    public class OnReplyImpl implements ReplyPopWindow.OnReplyListener {
        @Override
        public void onReplyUser(com.zallemex.apps.cao.api.model.Topic topic, Barrage barrage) {
            // Replying needs a logged-in user; without one, the login screen opens instead of the
            // detail screen.
            if (!Util.isLogin(context)) {
                LoginActivity.startLoginWithJump((Activity) context, false);
            } else {
                UmengStatisticalHelper.onEvent(context, "reply_cao");
                TopicDetailActivity.startForReply((Activity) context, topic, barrage);
            }
        }

        @Override
        public void onGoProfile(Barrage barrage) {
            UmengStatisticalHelper.onEvent(context, "go_profile");
            // barrage.user must be non-null here; toBarrage sets it to null when the cao has no
            // user.
            ProfileActivity.launch(context, barrage.user.userid);
        }
    }

    // The live pop windows and follow button work on the api.model classes; these copy the fields
    // they read from this list's older models.
    private static com.zallemex.apps.cao.api.model.User toUser(com.zallemex.apps.cao.api.user.model.User u) {
        // Copies the same five fields under the other model's names, such as vip to isvip and
        // followStatus to followstatus.
        com.zallemex.apps.cao.api.model.User user = new com.zallemex.apps.cao.api.model.User();
        user.userid = u.userId;
        user.nickname = u.nickname;
        user.avatar = u.avatar;
        user.followstatus = u.followStatus;
        user.isvip = u.vip;
        return user;
    }

    /**
     * A null user stays null. caos, selected and bCaoOne are not carried over, so the target sees
     * only the topic's own fields.
     */
    private static com.zallemex.apps.cao.api.model.Topic toTopic(Topic t) {
        com.zallemex.apps.cao.api.model.Topic topic = new com.zallemex.apps.cao.api.model.Topic();
        topic.id = t.id;
        topic.user = t.user == null ? null : toUser(t.user);
        topic.pic = t.pic;
        topic.txt = t.txt;
        topic.content = t.content;
        topic.pubtime = t.pubTime;
        topic.caonum = t.caoNum;
        topic.shareurl = t.shareUrl;
        return topic;
    }

    /**
     * cao is renamed into the barrage fields: text becomes content, layoutType becomes veer and
     * time becomes ctime. topicid comes from the owning topic.
     */
    private static Barrage toBarrage(Topic t, Cao cao) {
        Barrage barrage = new Barrage();
        barrage.id = cao.id;
        barrage.topicid = t.id;
        barrage.user = cao.user == null ? null : toUser(cao.user);
        barrage.content = cao.text;
        barrage.x = cao.x;
        barrage.y = cao.y;
        barrage.veer = cao.layoutType;
        barrage.ctime = cao.time;
        return barrage;
    }
}
