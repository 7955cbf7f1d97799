/*
 * Photo editing screen: the photo is shown in a GPUImageView inside a square container, with a
 * sticker panel and a filter panel as child fragments that take turns in one container. Stickers
 * picked in PasterFragment arrive through onPasterAdded and become PasterImageView children of
 * pasterContainer, tracked in pasterViews. The next step renders the filtered photo, draws each
 * sticker scaled onto it, saves it, and hands the path to ImagePostActivity. On first use, a guide
 * popup walks through the screen using the onStep callbacks.
 */
package com.zallemex.apps.cao.biz.post.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.paster.fragment.PasterFragment;
import com.zallemex.apps.cao.biz.pop.FilterGuidePopWindow;
import com.zallemex.apps.cao.biz.post.ImagePostActivity;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.apps.cao.widget.PasterImageView;
import com.zallemex.framework.fragment.BaseFragment;
import com.zallemex.framework.util.FileUtil;
import com.zallemex.framework.util.ImageUtil;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.UIUtil;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class PhotoEditFragment extends BaseFragment implements PasterFragment.OnPasterChangeListener, FilterGuidePopWindow.OnClickListener {
    @InjectView(R.id.gpuimage)
    GPUImageView mGPUImageView;
    @InjectView(R.id.paster)
    Button ivPaster;
    /**
     * Bound to the same view as ivPaster.
     */
    @InjectView(R.id.paster)
    Button pasterButton;
    @InjectView(R.id.filter)
    Button ivFilter;
    @InjectView(R.id.gpu_container)
    FrameLayout pasterContainer;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.container)
    FrameLayout container;

    PasterFragment pasterFragment;
    FilterFragment filterFragment;
    Bitmap bitmap;
    int screenWidth = 0;

    /**
     * Holds stickers in the order they were added. Sticker i is child i + 1 of pasterContainer,
     * because child 0 is not a sticker.
     */
    ArrayList<PasterImageView> pasterViews = new ArrayList<>();

    public static PhotoEditFragment newInstance(Bitmap bitmap) {
        PhotoEditFragment fragment = new PhotoEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bitmap", bitmap);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = ScreenUtil.getScreenWidth(activity);
        bitmap = getArguments().getParcelable("bitmap");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        int size = 0;
        // The container is sized and given the image only when the bitmap is still usable.
        if (bitmap != null && !bitmap.isRecycled()) {
            size = ScreenUtil.getScreenWidth(activity);
            // A square as wide as the screen, which is why new stickers are centred at screenWidth
            // / 2 on both axes.
            UIUtil.setViewSize(pasterContainer,size, size);
            mGPUImageView.setImage(bitmap);
        }
        ivPaster.setSelected(true);
        ivFilter.setSelected(false);
        onPaster();
        // Runs the paster add now, so onFilter finds it by tag and hides it. Both panels then
        // exist, and the filter panel is the one shown.
        getChildFragmentManager().executePendingTransactions();
        onFilter();
        // Posted so the guide popup is shown only after the view has been laid out.
        view.post(guideRunnable);
    }

    @OnClick(R.id.back)
    void onBack() {
        // Pops the back stack of the manager that holds this fragment.
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.paster)
    void onPaster() {
        title.setText("添加贴纸");
        ivPaster.setSelected(true);
        ivFilter.setSelected(false);
        // findFragmentByTag sees a fragment only once its add transaction has run. Just after the
        // first add, isAdded is still false, so the show is skipped, but a newly added fragment is
        // already visible.
        pasterFragment = (PasterFragment) getChildFragmentManager().findFragmentByTag("paster_fragment");
        if (pasterFragment == null) {
            pasterFragment = new PasterFragment();
            getChildFragmentManager().beginTransaction().add(R.id.container, pasterFragment, "paster_fragment").commitAllowingStateLoss();
        }
        if (pasterFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().show(pasterFragment).commitAllowingStateLoss();
        }


        filterFragment = (FilterFragment) getChildFragmentManager().findFragmentByTag("filter_fragment");
        if (filterFragment != null && filterFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().hide(filterFragment).commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.filter)
    void onFilter() {
        title.setText("添加滤镜");
        ivPaster.setSelected(false);
        ivFilter.setSelected(true);
        pasterFragment = (PasterFragment) getChildFragmentManager().findFragmentByTag("paster_fragment");
        if (pasterFragment != null && pasterFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().hide(pasterFragment).commitAllowingStateLoss();
        }
        filterFragment = (FilterFragment) getChildFragmentManager().findFragmentByTag("filter_fragment");
        if (filterFragment == null) {
            filterFragment = FilterFragment.newInstance(bitmap);
            getChildFragmentManager().beginTransaction().add(R.id.container, filterFragment, "filter_fragment").commitAllowingStateLoss();
        }
        // The GPUImageView is set on every call, so a FilterFragment restored by tag also gets the
        // current view.
        filterFragment.setGpuImageView(mGPUImageView);

        if (filterFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().show(filterFragment).commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.next)
    void onNextStep(View view) {
        String path = "";
        try {
            // The photo is rendered off-screen with the current filter. If this or composing
            // throws, even an Error where no GL can render, the unfiltered bitmap without
            // stickers is saved instead.
            Bitmap filterBitmap = mGPUImageView.getGPUImage().getBitmapWithFilterApplied();
            // The GPUImageView's on-screen size is the reference for mapping sticker positions
            // onto the rendered bitmap.
            path = composeImage(filterBitmap, mGPUImageView, pasterViews);
        } catch (Throwable e) {
            path = FileUtil.saveBitmap(activity, null, bitmap);
            saveImageAndScan(bitmap);
        } finally {
            ((ImagePostActivity) activity).showPostFragment((String) null, path);
        }
    }

    /**
     * Draws the photo, then every sticker in the order it was added, so later stickers cover
     * earlier ones. It saves the result and also stores a watermarked gallery copy.
     */
    private String composeImage(Bitmap bitmap, View view, ArrayList<PasterImageView> pasterViews) {
        //生成合成后的bitmap
        Bitmap dest = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(dest);
        //绘制背景图
        canvas.drawBitmap(bitmap, 0, 0, null);
        //依次绘制贴纸
        for (PasterImageView pasterImageView : pasterViews) {
            // Example: a 1080-wide render shown in a 540-wide view gives scale 2, so a sticker
            // that is 100 by 100 after its matrix becomes 200 by 200.
            float scale = 1.0f * bitmap.getWidth() / view.getWidth();
            // The sticker's matrix is applied first, so the drawn bitmap includes the sticker's
            // own transform.
            Bitmap pasterBit = Bitmap.createBitmap(pasterImageView.pasterBitmap, 0, 0, pasterImageView.pasterBitmap.getWidth(), pasterImageView.pasterBitmap.getHeight(), pasterImageView.matrix, false);
            pasterBit = Bitmap.createScaledBitmap(pasterBit, (int) (pasterBit.getWidth() * scale), (int) (pasterBit.getHeight() * scale), true);
            // The handle half-size is added to the view's position to get the sticker's top left
            // corner.
            int x = (int) pasterImageView.getX() + pasterImageView.handleHalfWidth;
            int y = (int) (pasterImageView.getY() + pasterImageView.handleHalfHeight);
            // Integer maths: x 130 with widths 1080 and 540 gives 130 * 1080 / 540 = 260.
            canvas.drawBitmap(pasterBit, x * bitmap.getWidth() / view.getWidth(), y * bitmap.getHeight() / view.getHeight(), null);
            pasterBit.recycle();
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);//保存全部图层
        canvas.restore();

        //保存编辑后的图片
        String path = FileUtil.saveBitmap(activity, "", dest);
        // The returned path belongs to the copy without a watermark. The watermarked copy goes
        // only to the gallery folder.
        saveImageAndScan(dest);
        return path;
    }

    /**
     * Overlays the watermark drawable, saves the result into a folder named after the app, and
     * sends a media-scan broadcast so the gallery lists the new file.
     */
    private void saveImageAndScan(Bitmap dest) {
        Bitmap watermark = BitmapFactory.decodeResource(
                this.activity.getResources(), R.drawable.water_pic_l);//加水印
        Uri newUri = Uri.parse("file://"
                + FileUtil.saveBitmapToDir(this.activity, getString(R.string.app_name_en), ImageUtil.addWatermark(dest, watermark), false));
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
        if (watermark != null && !watermark.isRecycled()) {
            // The original dest is left alone. Only the decoded watermark is recycled here.
            watermark.recycle();
        }
    }

    @Override
    public void onPasterAdded(Bitmap bitmap) {
        // Each sticker gets its own delete listener, which removes it from both the container and
        // pasterViews, keeping the two in step.
        final PasterImageView iv = new PasterImageView(activity);
        iv.setDeleteListener(new PasterImageView.DeleteListen() {
            @Override
            public void onDelete() {
                pasterContainer.removeView(iv);
                pasterViews.remove(iv);

                //释放焦点
                pasterContainer.requestFocus();
            }

            @Override
            public void onRelease() {
                selectPaster(iv);
            }
        });
        // Placed at the centre of the square container.
        iv.setPaster(bitmap, new Point(screenWidth / 2, screenWidth / 2), 0, 1);
        pasterViews.add(iv);
        pasterContainer.addView(iv);

        selectPaster(iv);

        //点击空白处取消选择贴纸
        pasterContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts at child 1 to skip the non-sticker child 0. The container's click
                // listener is set again for every sticker, but it does the same thing each time.
                for (int i = 1; i < pasterContainer.getChildCount(); i++) {
                    PasterImageView imageView = (PasterImageView) pasterContainer.getChildAt(i);
                    imageView.showControls = false;
                    imageView.requestLayout();
                }
            }
        });
    }

    private void selectPaster(PasterImageView iv) {
        // Turns the list index into a child index. With three stickers and the second one
        // selected, index is 2, so children 1 and 3 hide their controls.
        int index = pasterViews.indexOf(iv) + 1;
        for (int i = 1; i < pasterViews.size() + 1; i++) {
            if (i != index) {
                PasterImageView imageView2 = (PasterImageView) pasterContainer.getChildAt(i);
                imageView2.showControls = false;
                imageView2.requestLayout();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        // Drops the photo, the sticker list and the child references when the fragment is
        // destroyed.
        pasterViews.clear();
        mGPUImageView = null;
        pasterFragment = null;
        filterFragment = null;
        System.gc();
    }


    /**
     * Shows the guide until it has been dismissed once. The flag is written only in onDismiss, not
     * when the popup is shown.
     */
    Runnable guideRunnable = new Runnable() {
        @Override
        public void run() {
            if (!SharePreferenceUtil.getBoolean(activity, "guide_filter2.1", false)) {
                FilterGuidePopWindow window = new FilterGuidePopWindow(activity, R.layout.layout_filter_guide);
                window.setListener(PhotoEditFragment.this);
                window.showAtLocation(getView(), Gravity.NO_GRAVITY, 0, 0);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        SharePreferenceUtil.putBoolean(activity, "guide_filter2.1", true);
                    }
                });
            }
        }
    };

    @Override
    public void onStepOne() {
        // Clicks the recycler's second child view, meaning the second visible filter, not adapter
        // position 1.
        filterFragment.recyclerView.getChildAt(1).performClick();
    }

    @Override
    public void onStepTwo() {
        // Switches to the sticker panel.
        ivPaster.performClick();
    }

    @Override
    public void onStepThree() {
    }

    @Override
    public void onStepFour() {
        // Clicks the third child of the sticker panel's pasterImage view.
        pasterFragment.pasterImage.getChildAt(2).performClick();
    }

    @Override
    public void onStepFive() {
    }

    @Override
    public PasterImageView getTipTarget() {
        // The first sticker added, or null if there are no stickers yet.
        return (PasterImageView) pasterContainer.getChildAt(1);
    }

    @Override
    public Button getFilterButton() {
        // Returns the paster button, the same view as ivPaster.
        return pasterButton;
    }

}
