/*
 * Full-screen share popup. The constructor inflates layout_share_pop, binds its views, makes the
 * window focusable, and dismisses it on a tap on the root view. Callers fill shareData through
 * setShareData, shareTopic or shareTopicWithBitmap before showing the popup, and showAtLocation
 * plays a scale-in animation on each child of linearLayout. Each share button passes shareData to
 * UmengSocialShareHelper for one platform and closes the popup, and the hosting activity must pass
 * its activity results to handleActivityResult. The context is cast to Activity when sharing and
 * when placing the image, so it must be an Activity in those paths.
 */
package com.zallemex.apps.cao.biz.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.Util;
import com.zallemex.umeng.helper.UmengSocialShareHelper;
import com.zallemex.umeng.model.UmengShareBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePopWindow extends PopupWindow {

    private Context context;
    @InjectView(R.id.linearLayout)
    LinearLayout linearLayout;
    @InjectView(R.id.image)
    ImageView image;
    private UmengShareBean shareData;

    public SharePopWindow(Context context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.layout_share_pop, null);
        // Injection must run before any field is used; it also attaches the listeners for the four
        // share buttons.
        ButterKnife.inject(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // A background drawable is needed for PopupWindow to honour outside-touch dismissal on
        // older Android versions.
        Drawable pd = context.getResources().getDrawable(R.drawable.transparent);
        setBackgroundDrawable(pd);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopWindowStyle);
        // The root view fills the screen, so a tap that no child handles closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only a hint to the runtime, which it may ignore.
                System.gc();
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Runs after super so the children are attached when their animations start;
        // showAsDropDown is not overridden and plays no animation.
        animateChildren();
    }

    public void animateChildren() {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View v = linearLayout.getChildAt(i);
            // A fresh Animation is loaded for each child, so the children animate independently.
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_in_overshoot));
        }
    }

    @OnClick(R.id.share_fridens)
    void shareToWeixinCircle() {
        // Requires an earlier setShareData, shareTopic or shareTopicWithBitmap call, because those
        // are what create shareData.
        share(SHARE_MEDIA.WEIXIN_CIRCLE, shareData);
    }

    @OnClick(R.id.share_wx)
    void shareToWeixin() {
        share(SHARE_MEDIA.WEIXIN, shareData);
    }

    @OnClick(R.id.share_sina)
    void shareToSina() {
        // Move the title into the text for Sina
        if(!TextUtils.isEmpty(shareData.title)) {
            shareData.shareText = shareData.title;
        }
        // The title is cleared even when it was empty, and shareData itself is changed; for
        // example, title "hi" and text "x" become text "hi" and a null title.
        shareData.title = null;
        share(SHARE_MEDIA.SINA, shareData);
    }

    @OnClick(R.id.share_qzone)
    void shareToQzone() {
        share(SHARE_MEDIA.QZONE, shareData);
    }

    public void share(SHARE_MEDIA platform, UmengShareBean shareBean) {
        // When Util.isFastDoubleClick returns true, the press is ignored entirely: nothing is
        // shared and the popup is not dismissed.
        if (!Util.isFastDoubleClick()) {
            // Both callbacks are empty, so the outcome of the share is not acted on here.
            UmengSocialShareHelper.getInstance().share(((Activity) (context)), platform, shareBean, new UmengSocialShareHelper.ShareListener() {
                @Override
                public void onSuccess(SHARE_MEDIA platform) {
                }

                @Override
                public void onFailure(SHARE_MEDIA platform) {
                }
            });
            // Dismisses right after starting the share, without waiting for a result.
            dismiss();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the helper finish shares whose result comes back through an activity result.
        UmengSocialShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void setImageVisible(boolean flag) {
        if (flag) {
            LinearLayout.LayoutParams imParam = (LinearLayout.LayoutParams) image.getLayoutParams();
            // Top margin is 100dp in pixels plus the status bar height; at density 2 with a 50px
            // status bar, that gives 200 + 50 = 250px.
            int margin = ScreenUtil.dip2px(context, 100);
            imParam.setMargins(0, margin + ScreenUtil.getStatusBarHeight(((Activity) context)), 0, 0);
            image.setLayoutParams(imParam);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    public void setShareData(String picUrl, String url, String content) {
        // Page shares never show the preview image.
        setImageVisible(false);
        shareData = new UmengShareBean();
        // A null picUrl leaves imageUrl unset; otherwise, for example, "a.jpg!thumb" becomes
        // "a.jpg".
        if (picUrl != null) {
            // drop everything from '!' on
            if (picUrl.indexOf("!") != -1)
                shareData.imageUrl = picUrl.substring(0, picUrl.indexOf("!"));
            else
                shareData.imageUrl = picUrl;
        }
        shareData.url = url;
        // Every page share uses the same fixed title.
        shareData.title = "分享了一个页面";
        shareData.shareText = content;
    }

    public void setTopicShare(Topic t, boolean flag, Bitmap bitmap) {
        setImageVisible(flag);
        // The bitmap is only displayed when flag is true, but it is shared whenever it is
        // non-null.
        if (flag) {
            image.setImageBitmap(bitmap);
        }
        shareData = new UmengShareBean();
        shareData.url = t.shareurl;
        shareData.title = t.content;
        // A bitmap takes priority over the topic's picture; the picture URL is used only when
        // there is no bitmap and is trimmed at the first '!' as in setShareData.
        if (bitmap != null) {
            shareData.bitmap = bitmap;
        } else if (t.pic != null && !TextUtils.isEmpty(t.pic.src)) {
            //不为空
            if (t.pic.src.indexOf("!") != -1) {
                shareData.imageUrl = t.pic.src.substring(0, t.pic.src.indexOf("!"));
            } else {
                shareData.imageUrl = t.pic.src;
            }
        }
        // The share text always comes from the share_content string resource, never from the
        // topic.
        shareData.shareText = context.getString(R.string.share_content);
    }

    public void shareTopicWithBitmap(Topic t, Bitmap bitmap) {
        setTopicShare(t, true, bitmap);
    }

    public void shareTopic(Topic t) {
        // With no bitmap, the share falls back to the topic's picture URL, if it has one.
        setTopicShare(t, false, null);
    }

}
