/*
 * Shows a splash screen for three seconds, then opens the welcome, home or login screen and
 * finishes. onCreate binds the views and may show a channel logo. On first start it also runs a
 * background thread that unpacks the bundled face and paster zips, and it requests remote
 * settings. A successful settings response can swap in a downloaded splash image and stores the
 * update markers and the admin flag. onResume schedules this activity's own run() on the flipper,
 * onPause cancels it, and run() picks the next screen from the first-start flag and the stored
 * uid.
 */
package com.zallemex.apps.cao.biz.splash;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.pub.ApiSetting;
import com.zallemex.apps.cao.biz.base.CaoActivity;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.welcome.WelcomeActivity;
import com.zallemex.apps.cao.util.DBUtil;
import com.zallemex.apps.cao.util.ExpressUtil;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.L;
import com.zallemex.framework.util.PropertiesUtil;
import com.zallemex.framework.util.SharedPreferencesFaceUtil;
import com.zallemex.framework.zip.XZip;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.InputStream;

/**
 * Implements Runnable so the activity itself is the delayed navigation task that is posted to
 * mViewFlipper and removed from it.
 */
public class SplashActivity extends CaoActivity implements Runnable {


    @InjectView(R.id.view_flipper)
    ViewFlipper mViewFlipper;

    @InjectView(R.id.flash_img)
    ImageView mFlashImg;

    @InjectView(R.id.view_stub)
    ViewStub mViewStub;

    /**
     * Defaults to true and is replaced in onCreate by the stored first-start flag. run() reads it
     * to choose between the welcome screen and the home or login path.
     */
    boolean firstLaunch = true;

    /**
     * Supplies no presenter and no content fragment. The splash views come from the layout
     * returned by getLayoutResId.
     */
    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public Fragment createContentFragment() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the flipper is configured, because it fills mViewFlipper, mFlashImg and
        // mViewStub through the generated injector.
        ButterKnife.inject(this);

        mViewFlipper.setOutAnimation(this, android.R.anim.fade_out);
        mViewFlipper.setInAnimation(this, R.anim.start_image_in);
        // The first child appears without the in-animation, so only a later switch, such as the
        // one in loadSplashImage, animates.
        mViewFlipper.setAnimateFirstView(false);


        // The channel is this fixed literal, so the logo set below is the baidu one.
        String channel = "baidu";

        // shoufa is a comma-separated list read from caochang.properties. For example,
        // "baidu,meizu" matches on its first item and inflates the stub.
        for (String item : PropertiesUtil.getProperty(this, "caochang.properties", "shoufa").split(",")) {
            if (channel.equals(item)) {
                ImageView mChannelImg = (ImageView) mViewStub.inflate().findViewById(R.id.channel);
                if ("baidu".equals("qihoo360")) {
                    mChannelImg.setImageResource(R.drawable.logo_360);
                } else if ("baidu".equals("baidu")) {
                    mChannelImg.setImageResource(R.drawable.logo_baidu);
                } else if ("baidu".equals("meizu")) {
                    mChannelImg.setImageResource(R.drawable.logo_meizu);
                }
                // Stops after the first match, since a ViewStub can be inflated only once.
                break;
            }
        }

        firstLaunch = SharePreferenceUtil.isFirstStart(this);
        // Nothing waits for this thread, so navigation after three seconds can happen while zips
        // are still being extracted.
        if (firstLaunch) {
            // unpack the bundled faces and pasters on first start
            new Thread(new Runnable() {
                @Override
                public void run() {
                    unzipPaster("槽涂", "face");
                    unzipPaster("槽印", "face");

                    unzipPaster("A1_上帝之手", "paster");
                    unzipPaster("A2_火腿君", "paster");
                    unzipPaster("F1_HandWriting", "paster");
                    unzipPaster("F2_Summer", "paster");
                    unzipPaster("F3_坏梨", "paster");
                    unzipPaster("Z1_Sticker", "paster");
                    unzipPaster("A3_神气哥", "paster");
                    unzipPaster("Z2_伸出圆手", "paster");

                    // Runs on the same background thread, after all ten unzip calls have returned.
                    noteFragmentManagerStateNotSaved();
                }
            }).start();
        }
        requestSettings();
    }

    /**
     * Writes the eight paster names into DBUtil, each with its own name as both key and value. The
     * two face names are not written.
     */
    final void noteFragmentManagerStateNotSaved(){
        DBUtil.putString(activity, "A1_上帝之手", "A1_上帝之手");
        DBUtil.putString(activity, "A2_火腿君", "A2_火腿君");
        DBUtil.putString(activity, "F1_HandWriting", "F1_HandWriting");
        DBUtil.putString(activity, "A3_神气哥", "A3_神气哥");
        DBUtil.putString(activity, "F2_Summer", "F2_Summer");
        DBUtil.putString(activity, "F3_坏梨", "F3_坏梨");
        DBUtil.putString(activity, "Z1_Sticker", "Z1_Sticker");
        DBUtil.putString(activity, "Z2_伸出圆手", "Z2_伸出圆手");
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Calls run() on the main thread after 3000 ms. Because onPause removes the task, leaving
        // and returning starts the full delay again.
        mViewFlipper.postDelayed(this, 3000);
    }

    private void requestSettings() {
        // onError does nothing, so on failure the preferences keep their earlier values and the
        // bundled splash image stays.
        new ApiSetting().request(this, null, false, false, new ApiListener<ApiSetting>() {
            @Override
            public void onSuccess(ApiSetting model) {
                String splash = model.splash;
                // An empty splash url keeps the image already in the layout.
                if (!TextUtils.isEmpty(splash)) {
                    loadSplashImage(splash);
                }

                // Update markers are written only when present, so an empty value never clears a
                // stored one.
                String expression = model.expressionUpdate;
                if (!TextUtils.isEmpty(expression)) {
                    SharePreferenceUtil.setEmojiUpdate(SplashActivity.this, expression);
                }

                String paster = model.stickerUpdate;
                if (!TextUtils.isEmpty(paster)) {
                    SharePreferenceUtil.setPasterUpdate(SplashActivity.this, paster);
                }

                String users = model.systemUser;
                String userId = SharePreferenceUtil.getUid(activity);
                // systemUser is a pipe-separated list of uids. The loop sets the admin flag false
                // for each mismatch until a match sets it true and returns. For users "12|34" and
                // uid "34", item 12 writes false, then item 34 writes true.
                String[] array = users.split("\\|");
                if (!TextUtils.isEmpty(userId)) {
                    for (int i = 0; i < array.length; i++) {
                        if (userId.equals(array[i])) {
                            SharePreferenceUtil.setAdmin(activity, true);
                            return;
                        } else {
                            SharePreferenceUtil.setAdmin(activity, false);
                        }
                    }
                } else {
                    // With no stored uid the user is never marked as admin.
                    SharePreferenceUtil.setAdmin(activity, false);
                    return;
                }
            }

            @Override
            public void onError(ApiSetting model) {

            }
        });

    }

    /**
     * Loads the image asynchronously. On completion, the bitmap goes into mFlashImg when both are
     * non-null, and the flipper moves to child 1 with the animations set in onCreate, even if the
     * bitmap is null.
     */
    private void loadSplashImage(String url) {
        ImageLoader.getInstance().loadImage(
                url, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (mFlashImg != null && loadedImage != null) {
                            mFlashImg.setImageBitmap(loadedImage);
                        }
                        if (null == mViewFlipper)
                            return;
                        mViewFlipper.setDisplayedChild(1);
                    }
                }
        );
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending navigation so it cannot open another screen while this one is
        // paused.
        mViewFlipper.removeCallbacks(this);
    }

    @Override
    public void run() {
        // On first start, opens the welcome screen and clears top-level cache files on a
        // background thread. Otherwise it goes home when a uid is stored, or to login when none
        // is.
        if (firstLaunch) {
            WelcomeActivity.start(this);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any exception, including one from a null listing, is caught and printed.
                        // File.delete removes a directory only when it is empty.
                        File[] files = getCacheDir().listFiles();
                        for (File f : files) {
                            L.log(tag, "删除缓存===>" + f.getName());
                            f.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } else {
            String uid = SharePreferenceUtil.getUid(this);
            if (!TextUtils.isEmpty(uid)) {
                HomeActivity.start(this);
            } else {
                LoginActivity.startLogin(this);
            }
        }
        // Called in every branch, so the splash never stays on the back stack.
        finish();
    }

    /**
     * Every finish, including the one in run(), ends with a fade transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    private void unzipPaster(final String name, final String type) {

        // Skipped when ExpressUtil reports the item as already downloaded, so repeated starts do
        // not extract it again.
        if (!ExpressUtil.isExpressionDownloaded(activity, name)) {

            // Maps each display name to the base name of its zip in assets. A name with no match
            // keeps the default caotu.
            String fileName = "caotu";
            if ("槽涂".equals(name)) {
                fileName = "caotu";
            } else if ("槽印".equals(name)) {
                fileName = "caoyin";
            } else if ("A1_上帝之手".equals(name)) {
                fileName = "A1_godhand";
            } else if ("A2_火腿君".equals(name)) {
                fileName = "A2_huotui";
            } else if ("F1_HandWriting".equals(name)) {
                fileName = "F1_HandWriting";
            } else if ("F2_Summer".equals(name)) {
                fileName = "F2_Summer";
            } else if ("F3_坏梨".equals(name)) {
                fileName = "F3_huaili";
            } else if ("Z1_Sticker".equals(name)) {
                fileName = "Z1_Sticker";
            } else if ("A3_神气哥".equals(name)) {
                fileName = "A3_shenqige";
            } else if ("Z2_伸出圆手".equals(name)) {
                fileName = "Z2_shenshou";
            }

            AssetManager am = getAssets();
            InputStream is;
            try {
                is = am.open(fileName+".zip");
                XZip.unzip(is, getFilesDir().toString(), new XZip.UnZipCallBackListener() {

                    @Override
                    public void onUnzipError(int index, String localPath) {
                        L.log("解压异常:" + index + " " + localPath);
                    }

                    @Override
                    public void onUnzipFinished() {
                        L.log("解压结束:" + name);
                        SharePreferenceUtil.setFlag(activity, name, true);
                        SharedPreferencesFaceUtil.putString(type, activity, name, name);
                        ExpressUtil.saveExpressionInfo(activity, name);
                        ExpressUtil.cacheExpressionOrder(activity, name);
                    }

                    @Override
                    public void onUnzipStart(long length) {
                        L.log("开始解压");
                    }

                    @Override
                    public void onFileExtracted(int index, String localPath) {
                        // Every extracted path is stored under the item's name, keyed by its
                        // index. Paths containing link.png or click.png are also stored in the
                        // name + "bg" store under link or click. For index 3 with path
                        // .../link.png, both key 3 and key link get that path.
                        if (localPath.contains("link.png")) {
                            SharedPreferencesFaceUtil.putString(name + "bg", activity, "link", localPath);
                        }

                        if (localPath.contains("click.png")) {
                            SharedPreferencesFaceUtil.putString(name + "bg", activity, "click", localPath);
                        }

                        SharedPreferencesFaceUtil.putString(name, activity, index + "", localPath);
                    }
                });
            } catch (Exception e) {
            }
        }
    }

}
