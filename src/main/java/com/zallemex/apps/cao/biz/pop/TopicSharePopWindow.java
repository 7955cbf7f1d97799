/*
 * A full-screen popup for a topic that offers sharing to four social platforms, copying the topic
 * link, saving its picture or a screenshot, and reporting or deleting the topic. The constructor
 * inflates the layout and binds its views and click handlers. Before showing the popup, callers
 * set state through setTopic (the topic, the detail-page flag and the view to capture) and through
 * prepareShareData or prepareShareText (the share bean). showAtLocation plays a slide-up and
 * fade-in. Cancel, background, copy and report taps close the popup through the reverse animation,
 * while share taps dismiss it at once.
 */
package com.zallemex.apps.cao.biz.pop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.barrage.ApiBarrageDestroy;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.api.topic.ApiTopicComplaint;
import com.zallemex.apps.cao.api.topic.ApiTopicDestroy;
import com.zallemex.apps.cao.biz.detail.TopicDetailActivity;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.framework.api.ApiBase;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.FileUtil;
import com.zallemex.framework.util.ImageUtil;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.util.Util;
import com.zallemex.umeng.helper.UmengSocialShareHelper;
import com.zallemex.umeng.helper.UmengStatisticalHelper;
import com.zallemex.umeng.model.UmengShareBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class TopicSharePopWindow extends PopupWindow{

    @InjectView(R.id.container)
    LinearLayout container;
    @InjectView(R.id.main_layout)
    FrameLayout main_layout;
    @InjectView(R.id.image)
    ImageView image;
    @InjectView(R.id.jubao)
    TextView report;

    Context context;
    /**
     * Each of these animators is recreated on every show or dismiss rather than reused.
     */
    ObjectAnimator translateInAnimator;
    ObjectAnimator translateOutAnimator;
    ObjectAnimator fadeInAnimator;
    ObjectAnimator fadeOutAnimator;

    private boolean fromDetail = false;
    private View captureView;

    private UmengShareBean shareBean;

    public TopicSharePopWindow(Context context){
        super(context);
        this.context=context;
        View rootView = View.inflate(context, R.layout.layout_topic_share_pop,null);
        // Views and click handlers are bound before the content view is set, so the injected
        // fields are usable from here on.
        ButterKnife.inject(this,rootView);
        setContentView(rootView);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void showAnimation(){
        // The container starts 300dp below its place and slides up to 0 while the background fades
        // from transparent to opaque, both over 300 ms.
        translateInAnimator= ObjectAnimator.ofFloat(container,"translationY", ScreenUtil.dip2px(context,300),0).setDuration(300);
        fadeInAnimator=ObjectAnimator.ofFloat(main_layout, "alpha", 0f, 1f).setDuration(300);
        translateInAnimator.start();
        fadeInAnimator.start();
    }
    public void dismissAnimation(){
        fadeOutAnimator=ObjectAnimator.ofFloat(main_layout, "alpha", 1f, 0f).setDuration(300);
        translateOutAnimator= ObjectAnimator.ofFloat(container,"translationY", 0,ScreenUtil.dip2px(context,300)).setDuration(300);
        translateOutAnimator.start();
        fadeOutAnimator.start();
        // dismiss waits for the slide-out to end, so the popup stays visible for the whole 300 ms
        // animation.
        translateOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }
        });
    }

    // The report button turns into a delete button for the topic owner or for a comment opened from the detail page
    private void updateDeleteButton(){
        String uid = SharePreferenceUtil.getUid(context);
        // Requires topic.user.userid to be non-null. The delete label appears for the topic owner
        // and for a comment opened from the detail page, which are the same cases report handles
        // by deleting.
        if (topic.user.userid.equals(uid) || (fromDetail && topic.isTucao)) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.btn_share_delete);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            report.setCompoundDrawables(null,drawable,null,null);
            report.setText("删除");
        } else {
            report.setCompoundDrawables(null, null, null, null);
            report.setText("举报");
        }
    }

    Topic topic;
    /**
     * Stores the state and sets the report button to 举报 or 删除 for this topic.
     */
    public void setTopic(Topic topic,boolean fromDetail,View captureView){
        // Must run before the report, save, copy or screenshot buttons are used; cutPic depends on
        // captureView being set here.
        this.topic=topic;
        this.fromDetail=fromDetail;
        this.captureView=captureView;
        updateDeleteButton();
    }

    @OnClick(R.id.main_layout)
    void mainLayoutClick(){
        dismissAnimation();
    }

    @OnClick(R.id.cancle)
    void onCancel(){
        dismissAnimation();
    }

    @OnClick(R.id.cutpic)
    void cutPic(){
        // Building the drawing cache renders captureView into a bitmap. createBitmap copies it
        // before the cache is destroyed, so the saved image outlives the cache. If no cache is
        // produced, nothing is saved, but the event is still logged.
        captureView.setDrawingCacheEnabled(true);
        captureView.buildDrawingCache();
        Bitmap bitmap=null;
        if(captureView.getDrawingCache()!=null){
            bitmap = Bitmap.createBitmap(captureView.getDrawingCache());
            captureView.setDrawingCacheEnabled(false);
            captureView.destroyDrawingCache();
            saveBitmap(bitmap);
        }
        UmengStatisticalHelper.onEvent(context, "item_cut_pic");
    }
    private void saveBitmap(Bitmap bitmap){
        // The watermark icon is decoded on each call and recycled once the marked copy exists. The
        // path returned by FileUtil.saveBitmap becomes a file URI, and the media-scanner broadcast
        // asks the system to index the new file.
        Bitmap iconBitmap= BitmapFactory.decodeResource(context.getResources(),R.drawable.water_pic_l);
        Bitmap markBitmap= ImageUtil.addWatermark(bitmap, iconBitmap);
        Uri uri=Uri.parse("file://"+ FileUtil.saveBitmap(context,"caochang",markBitmap,true));
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
        if (iconBitmap!=null&&!iconBitmap.isRecycled()) iconBitmap.recycle();
    }


    @OnClick(R.id.save)
    void savePic(){
        // A topic without a picture falls back to a screenshot through cutPic, which also logs
        // item_cut_pic. A picture with a non-empty src is loaded asynchronously, watermarked with
        // water_pic and saved. An empty src saves nothing. item_save_pic is logged whenever topic
        // is set.
        if (topic != null) {
            if(topic.pic==null)
            {
                cutPic();
            }else{
                if(!TextUtils.isEmpty(topic.pic.src)){
                    ImageLoader.getInstance().loadImage(topic.pic.src, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            Bitmap iconBitmap= BitmapFactory.decodeResource(context.getResources(),R.drawable.water_pic);
                            Bitmap markBitmap= ImageUtil.addWatermark(loadedImage,iconBitmap);
                            FileUtil.saveBitmap(context,"caochang",markBitmap,true);
                        }
                    });
                }
            }
            UmengStatisticalHelper.onEvent(context, "item_save_pic");
        }
    }

    @OnClick(R.id.copy_link)
    void copyLink(){
        if(topic!=null){
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard receives topic.shareurl as plain text with no label.
            ClipData clip = ClipData.newPlainText(null, topic.shareurl);
            cmb.setPrimaryClip(clip);
            ToastUtil.show(context, "已复制链接到剪贴板");
            dismissAnimation();
        }
        UmengStatisticalHelper.onEvent(context, "item_copy_link");
    }

    @OnClick(R.id.jubao)
    void report(){
        // isFastDoubleClick drops repeated taps. The topic, its user and the user's id must all be
        // present before any request is sent.
        if (Util.isFastDoubleClick() || topic == null || topic.user == null || topic.user.userid == null) {
            return;
        }

        String uid = SharePreferenceUtil.getUid(context);
        boolean isTopicUser = topic.user.userid.equals(uid);

        // Order matters: a comment opened from the detail page is deleted even when the viewer
        // also owns the topic. Otherwise the owner deletes the topic and anyone else reports it.
        // onCancel then closes the popup without waiting for the request's result.
        if (fromDetail && topic.isTucao) {
            deleteCao();
        } else if (isTopicUser) {
            deleteTopic();
        } else {
            reportTopic(topic);
        }
        onCancel();
    }

    public void deleteCao() {
        UmengStatisticalHelper.onEvent(context, "item_cao_delete");
        // Deletes the first entry of topic.cao using that entry's author id. On success it
        // broadcasts ACTION_DELETE_COMMENT with the topic under "bean", and it finishes the detail
        // activity when that activity hosts the popup. Errors are ignored.
        new ApiBarrageDestroy(topic.cao.get(0).id, topic.cao.get(0).user.userid).postRequest(context, new ApiListener() {
            @Override
            public void onSuccess(ApiBase ret) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("bean", topic);
                intent.putExtras(bundle);
                intent.setAction("com.zallemex.apps.cao.ACTION_DELETE_COMMENT");
                BroadcastUtil.sendBroadcast(context, intent);

                if (context instanceof TopicDetailActivity) {
                    ((TopicDetailActivity) context).finish();
                }
            }

            @Override
            public void onError(ApiBase ret) {
            }
        });
    }

    public void deleteTopic() {
        UmengStatisticalHelper.onEvent(context, "item_topic_delete");
        // Sends the request while showing the 删除中... text. On success it broadcasts
        // ACTION_DELETE_TOPIC with the topic under "bean" and closes a hosting detail activity,
        // following the same pattern as deleteCao.
        new ApiTopicDestroy(topic.id).postRequest(context, "删除中...", true, true, new ApiListener<ApiTopicDestroy>() {
            @Override
            public void onSuccess(ApiTopicDestroy ret) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("bean", topic);
                intent.putExtras(bundle);
                intent.setAction("com.zallemex.apps.cao.ACTION_DELETE_TOPIC");
                BroadcastUtil.sendBroadcast(context, intent);

                if (context instanceof TopicDetailActivity) {
                    ((TopicDetailActivity) context).finish();
                }
            }

            @Override
            public void onError(ApiTopicDestroy ret) {
            }
        });
    }

    public void reportTopic(Topic topic) {
        UmengStatisticalHelper.onEvent(context, "item_topic_report");
        // The complaint gives the user no feedback, because both callbacks are empty.
        new ApiTopicComplaint(topic.id).postRequest(context, false, false, new ApiListener() {
            @Override
            public void onSuccess(ApiBase ret) {
            }

            @Override
            public void onError(ApiBase ret) {
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity has to pass its own activity results here so the share helper receives
        // them.
        UmengSocialShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showAtLocation(View parent, int gravity,int x,int y)
    {
        // The popup is shown first so that its views are attached when the animation starts.
        super.showAtLocation(parent, gravity, x, y);
        showAnimation();
    }

    @OnClick(R.id.share_fridens)
    void onShareWxCircle() {
        // The replaced shareText stays on the bean, so a later WeChat or QZone share from the same
        // bean sends the topic content instead of the share_content string until prepareShareData
        // runs again.
        shareBean.shareText=shareBean.content;
        share(SHARE_MEDIA.WEIXIN_CIRCLE, shareBean);
    }

    @OnClick(R.id.share_wx)
    void onShareWx() {
        share(SHARE_MEDIA.WEIXIN,shareBean);
    }


    @OnClick(R.id.share_sina)
    void onShareSina() {
        shareBean.shareText=shareBean.content;
        share(SHARE_MEDIA.SINA, shareBean);
    }

    @OnClick(R.id.share_qq)
    void onShareQZone() {
        share(SHARE_MEDIA.QZONE, shareBean);
    }

    public void share(SHARE_MEDIA platform,UmengShareBean shareBean){
        // Requires shareBean to be set by prepareShareData, and context must be an Activity for
        // the cast. Repeated taps are dropped, share results are ignored, and the popup closes at
        // once without the slide-out animation.
        if(Util.isFastDoubleClick())return;
        UmengSocialShareHelper.getInstance().share((Activity)context, platform,shareBean, new UmengSocialShareHelper.ShareListener() {
            @Override
            public void onSuccess(SHARE_MEDIA shareMedia) {
            }

            @Override
            public void onFailure(SHARE_MEDIA shareMedia) {
            }
        });

        dismiss();
    }

    public void setImageVisible(boolean isAnswer) {
        if (isAnswer) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
            // The top margin is 100dp plus the status bar height. For example, at a density of 2
            // with a 48px status bar, the margin is 200 + 48 = 248px. context must be an Activity
            // for the cast.
            layoutParams.setMargins(0, ScreenUtil.dip2px(context, 100) + ScreenUtil.getStatusBarHeight((Activity) context), 0, 0);
            image.setLayoutParams(layoutParams);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    public void prepareShareData(Topic topic,boolean isAnswer,Bitmap bitmap){
        setImageVisible(isAnswer);
        if (isAnswer) {
            image.setImageBitmap(bitmap);
        }

        // A fresh bean is built on each call. A passed bitmap takes priority, and the picture URL
        // is used only when no bitmap is given.
        shareBean = new UmengShareBean();
        shareBean.url=topic.shareurl;
        shareBean.content =topic.content;
        if(bitmap!=null){
            shareBean.bitmap=bitmap;
        }else if(null!=topic.pic&&!TextUtils.isEmpty(topic.pic.src)){
            // Strip the image style suffix after "!" to share the original picture
            if(topic.pic.src.indexOf("!")!=-1){
                // For example, with src "a.jpg!small", indexOf returns 5 and substring(0, 5) gives
                // "a.jpg".
                shareBean.imageUrl =topic.pic.src.substring(0, topic.pic.src.indexOf("!"));
            }else{
                shareBean.imageUrl =topic.pic.src;
            }
        }
        // The default share text comes from a string resource; the WeChat Moments and Sina
        // handlers overwrite it with the topic content.
        shareBean.shareText=context.getString(R.string.share_content);
    }


    public void prepareShareText(Topic topic){
        // With no bitmap, the preview image is hidden and the share carries the topic's picture
        // URL, if the topic has one.
        prepareShareData(topic,false,null);
    }
}
