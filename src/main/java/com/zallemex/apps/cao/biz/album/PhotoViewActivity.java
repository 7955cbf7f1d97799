/*
 * Full-screen pager over one or more Picture images. A launcher puts a single "picture" or a
 * "list" into the intent, and onCreate turns either into the pictures list. The list feeds
 * PhotoPagerAdapter, the "n/countP" indicator and onSave, which all index it by pager position.
 * Each page loads its image through ImageLoader and shows a blurred, half-size copy behind it.
 * ViewPagerTransformer shrinks and fades pages as they slide.
 */
package com.zallemex.apps.cao.biz.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Picture;
import com.zallemex.apps.cao.biz.base.CaoSwipeBackActivity;
import com.zallemex.framework.util.Blur;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.widget.HackyViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewActivity extends CaoSwipeBackActivity implements ViewPager.OnPageChangeListener {
    @InjectView(R.id.view_pager)
    HackyViewPager viewPager;
    @InjectView(R.id.page)
    TextView page;

    /**
     * Set only when launched with a single picture; that picture's src is trimmed in onCreate.
     */
    private Picture picture;
    /**
     * Replaced in onCreate by either a one-item list or the intent's list, so the initial empty
     * list is never shown.
     */
    private ArrayList<Picture> pictures = new ArrayList<>();
    /**
     * Assigned only through setFrom.
     */
    private String from;

    public static void launchList(Context context, ArrayList<Picture> pictures) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", pictures);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchPicture(Context context, Picture picture) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("picture", picture);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Puts the list directly on the intent under "list" and the source tag under "from", instead
     * of through a Bundle.
     */
    public static void launchListFrom(Context context, ArrayList<Picture> pictures, String from) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("list", pictures);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        // The single-picture extra wins: when present, any "list" extra is ignored.
        picture = getIntent().getParcelableExtra("picture");
        if (picture != null) {
            pictures = new ArrayList<Picture>();
            // Strip the image style suffix that follows '!'
            String[] s = picture.src.split("!");
            if (s != null) {
                // Keeps the text before the first '!', e.g. "a.jpg!thumb" becomes "a.jpg"; a src
                // without '!' is kept whole.
                picture.src = s[0];
            }
            pictures.add(picture);
        } else {
            pictures = getIntent().getParcelableArrayListExtra("list");
        }
        // The pager reports page changes to onPageSelected, which keeps the indicator in step.
        viewPager.setOnPageChangeListener(this);
        viewPager.setPageTransformer(true, new ViewPagerTransformer());
        setUpViews();
    }

    public void setUpViews() {
        initPager();
    }

    public void initPager() {
        viewPager.setCurrentItem(0);
        viewPager.setAdapter(new PhotoPagerAdapter());
        // Guards against a launch with neither extra, where pictures is null; the indicator starts
        // at page 1.
        if (pictures != null) {
            updatePageIndicator(1, pictures.size());
        }
    }

    public void setPictures(ArrayList<Picture> pictures) {
        this.pictures = pictures;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Pager positions are zero-based, so the second of three pages shows "2/3P".
        updatePageIndicator(i + 1, pictures.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public Object getTitleContent() {
        return null;
    }

    @OnClick(R.id.save)
    void onSave() {
        // Loads the image at the current pager position again, from ImageLoader's caches or the
        // network, rather than reading the PhotoView's bitmap.
        ImageLoader.getInstance().loadImage(pictures.get(viewPager.getCurrentItem()).src, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ToastUtil.show(PhotoViewActivity.this, "保存失败");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Skips the gallery insert when the load finishes after the activity has begun
                // closing.
                if (!PhotoViewActivity.this.isFinishing()) {
                    // The file is titled by the current time in milliseconds; the returned string,
                    // which may be null, is shown in the toast.
                    String str = MediaStore.Images.Media.insertImage(getContentResolver(), loadedImage, System.currentTimeMillis() + ".jpg", "");
                    ToastUtil.show(PhotoViewActivity.this, "已保存至路径" + str);
                }
            }
        });
    }

    @OnClick(R.id.back)
    void onBack() {
        finish();
    }

    @OnClick(R.id.share)
    void onShare() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * One page per picture; each page's view is also the page key that the pager tracks.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater = getLayoutInflater();

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Reads the activity's current list on each call, so the count follows whichever list
            // is stored.
            return pictures.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.item_photo_view, view, false);
            assert imageLayout != null;
            final PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.photo_view);
            final ImageView blurredImage = (ImageView) imageLayout.findViewById(R.id.blurred_image);
            final ProgressBar bar = (ProgressBar) imageLayout.findViewById(R.id.progress);
            // Tapping the photo closes the whole viewer, not just the page.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            ImageLoader.getInstance().displayImage(pictures.get(position).src, photoView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On failure only the spinner is hidden; the page stays without an image or
                    // blurred backdrop.
                    bar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    bar.setVisibility(View.GONE);
                    if (loadedImage != null) {
                        // Blur a half-size copy as the background
                        Bitmap scaled = Bitmap.createScaledBitmap(loadedImage, loadedImage.getWidth() / 2, loadedImage.getHeight() / 2, false);
                        if (scaled != null) {
                            // The half-size copy is blurred with radius 15 and shown as the page
                            // background.
                            blurredImage.setImageBitmap(Blur.blur(PhotoViewActivity.this, scaled, 15));
                        }
                    }
                }
            });
            view.addView(imageLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Works because instantiateItem returns the inflated layout itself as the key.
            return view.equals(o);
        }

        @Override
        public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    @Override
    public Fragment createFragment() {
        return null;
    }

    /**
     * Shows "num/countP" only when there is more than one picture; with one, the indicator is
     * hidden.
     */
    private void updatePageIndicator(int num, int count) {
        if (count > 1) {
            page.setVisibility(View.VISIBLE);
            page.setText(num + "/" + count + "P");
        } else {
            page.setVisibility(View.GONE);
        }
    }

    /**
     * Applied to every visible page on each scroll step; position is the page's offset from the
     * centre in page widths.
     */
    public class ViewPagerTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // For position -0.1 on a 1080×1920 page: scale is max(0.85, 0.9) = 0.9, vertMargin
                // 1920×0.1/2 = 96, horzMargin 1080×0.1/2 = 54.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    // Pushes a shrinking page back toward the centre; in the example above,
                    // translation is 54 − 96/2 = 6 pixels to the right.
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                // Alpha runs from 0.5 to 1 as scale runs from 0.85 to 1; at scale 0.9 it is 0.5 +
                // (0.05/0.15)×0.5 ≈ 0.67. Once |position| ≥ 0.15, scale and alpha stay at 0.85 and
                // 0.5.
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }
}
