/*
 * Builds GPUImage filters for the photo editor. getFilterList gives the menu as three parallel
 * lists of types, display names and one shared icon, and the caller maps the chosen type to one of
 * the create methods. Several factories draw a random value on every call, so asking twice for the
 * same type can give a different look. Overlay filters are two-input filters whose second input is
 * a PNG decoded from the app's assets. The held Context is used to open assets, and the held photo
 * Bitmap sets the mosaic size.
 */
package com.zallemex.apps.cao.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.zallemex.apps.cao.R;

import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * The filter catalogue of the photo editor. Overlay filters blend a picture from the assets,
 * "filter/" + path + ".png", over the photo; the others are plain GPUImage filters.
 */
public class GPUImageTools {

    public enum FilterType {
        NORMAL, MOVIE, MAI, CCAV, BROKEN_SCREEN, PIXELATION, SODOKU, AGE, CS, GRAYSCALE, SEPIA, SKETCH, TOON, INVERT
    }

    /**
     * Index i of types, names and icons describes the same menu entry, so add is the way to keep
     * the three lists in step.
     */
    public static class FilterList {
        public List<FilterType> types = new LinkedList<>();
        public List<String> names = new LinkedList<>();
        public List<Integer> icons = new LinkedList<>();

        void add(FilterType type, String name) {
            types.add(type);
            names.add(name);
            // Every entry gets the same generic icon resource.
            icons.add(R.drawable.filter_icon);
        }
    }

    private final Context context;
    private final Bitmap bitmap;

    /** bitmap is the photo being edited; the pixel size of the mosaic follows its width. */
    public GPUImageTools(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    /**
     * Builds a fresh list on each call, with 14 entries and NORMAL first; callers read types,
     * names and icons at the same position.
     */
    public FilterList getFilterList() {
        FilterList list = new FilterList();
        list.add(FilterType.NORMAL, "原图");
        list.add(FilterType.MOVIE, "电影");
        list.add(FilterType.MAI, "雾霾");
        list.add(FilterType.CCAV, "新闻");
        list.add(FilterType.BROKEN_SCREEN, "碎屏");
        list.add(FilterType.PIXELATION, "马赛克");
        list.add(FilterType.SODOKU, "格子");
        list.add(FilterType.AGE, "老照片");
        list.add(FilterType.CS, "变色");
        list.add(FilterType.GRAYSCALE, "黑白");
        list.add(FilterType.SEPIA, "怀旧");
        list.add(FilterType.SKETCH, "素描");
        list.add(FilterType.TOON, "漫画");
        list.add(FilterType.INVERT, "反色");
        return list;
    }

    /** The filters without a random variant (CS picks a new hue on each call). */
    public GPUImageFilter createFilter(FilterType type) {
        switch (type) {
            // The hue angle is drawn from [0, 360) degrees; for example, Math.random() of 0.25
            // gives a 90 degree shift.
            case CS: return new GPUImageHueFilter((float) (Math.random() * 360));
            case GRAYSCALE: return new GPUImageGrayscaleFilter();
            case SEPIA: return new GPUImageSepiaToneFilter();
            case SKETCH: return new GPUImageSketchFilter();
            case TOON: return new GPUImageToonFilter();
            case INVERT: return new GPUImageColorInvertFilter();
            // NORMAL and every overlay or randomised type fall through to a pass-through filter
            // here, so those types get their effect only from their own create method.
            default: return new GPUImageFilter();
        }
    }

    public GPUImageFilter createMovieFilter(String path) {
        // A normal blend draws the overlay picture over the photo, following the overlay's alpha.
        return createBlendFilter(context, GPUImageNormalBlendFilter.class, path);
    }

    public GPUImageFilter createCcavFilter(String path) {
        return createBlendFilter(context, GPUImageNormalBlendFilter.class, path);
    }

    /** Old photo: sepia, then the worn texture multiplied over it. */
    public GPUImageFilter createAgeFilter(String path) {
        // The group applies its filters in list order, so sepia comes first and the texture is
        // multiplied over the result. If the asset fails, the second stage is a pass-through and
        // only sepia remains.
        return new GPUImageFilterGroup(Arrays.asList(new GPUImageSepiaToneFilter(),
                createBlendFilter(context, GPUImageMultiplyBlendFilter.class, path)));
    }

    /** Smog: level in 0.8..1 sets the haze (1 - level), size/500 where the dark edge ends. */
    public GPUImageFilter createMaiFilter(float level, int size) {
        // For example, level 0.9 gives a haze distance of 0.1 with slope 0, and size 400 ends the
        // vignette at 0.8, with the grey (0.4) darkening starting at 0.3 from the centre.
        return new GPUImageFilterGroup(Arrays.asList(new GPUImageHazeFilter(1 - level, 0),
                new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.4f, 0.4f, 0.4f}, 0.3f, size / 500f)));
    }

    /** Mosaic blocks of 1/20 to 1/40 of the photo width. */
    public GPUImageFilter createPixelationFilter() {
        GPUImagePixelationFilter filter = new GPUImagePixelationFilter();
        // The divisor is drawn from [20, 40), so a photo 1080 pixels wide gets a pixel value
        // between 27 and 54.
        filter.setPixel(bitmap.getWidth() / (20f + (float) (Math.random() * 20)));
        return filter;
    }

    /** A grid of lines with a random spacing. */
    public GPUImageFilter createSodokuFilter() {
        // The crosshatch spacing is drawn from [0.02, 0.05), with a fixed line width of 0.003.
        return new GPUImageCrosshatchFilter(0.02f + (float) (Math.random() * 0.03), 0.003f);
    }

    public GPUImageFilter createBlendFilter(Context context, Class<? extends GPUImageTwoInputFilter> filterClass, String path) {
        try {
            // newInstance needs a public no-argument constructor on filterClass. A failure here,
            // in opening the asset or in decoding it, goes to the catch.
            GPUImageTwoInputFilter filter = filterClass.newInstance();
            // The asset path is the folder named by the astfilter_name string resource, then path,
            // then ".png".
            InputStream in = context.getAssets().open(context.getString(R.string.astfilter_name) + "/" + path + ".png");
            filter.setBitmap(BitmapFactory.decodeStream(in));
            in.close();
            return filter;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the caller still gets a working pass-through filter instead of null,
            // so the photo is shown unfiltered.
            return new GPUImageFilter();
        }
    }
}
