/*
 * Shows a horizontal strip of filters built from the photo passed in at creation and applies the
 * chosen one to a GPUImageView supplied by the parent. A tap reaches onFilterSelected, which posts
 * the tapped position to a Handler; handleMessage then looks the type up in the same FilterList
 * the adapter displays, builds the filter through GPUImageTools and sets it on the view. Several
 * filter types load a texture from the assets: getFilterPath picks a random asset file, or for the
 * broken-screen type the next one in turn. setGpuImageView must be called before the first tap,
 * and the photo is recycled in onDestroy.
 */
package com.zallemex.apps.cao.biz.post.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.post.adpater.FilterAdapter;
import com.zallemex.apps.cao.filter.GPUImageTools;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.fragment.BaseFragment;

import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterFragment extends BaseFragment implements FilterAdapter.FilterCallbackListener {
    public RecyclerView recyclerView;
    private FilterAdapter adapter;
    private GPUImageTools imageTools;
    private GPUImageTools.FilterList filterList;

    private LinearLayoutManager layoutManager;
    private Bitmap bitmap;
    private GPUImageFilter currentFilter;
    private GPUImageView gpuImageView;
    private GPUImageTools.FilterType filterType;

    /**
     * The bitmap travels in the arguments under the key "bitmap", which onCreate reads back.
     */
    public static FilterFragment newInstance(Bitmap bitmap) {
        FilterFragment fragment = new FilterFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bitmap", bitmap);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * handleMessage calls setFilter on this view without a null check, so it has to be set before
     * any filter is picked; PhotoEditFragment.onFilter sets it each time it runs.
     */
    public void setGpuImageView(GPUImageView gpuImageView) {
        this.gpuImageView = gpuImageView;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmap = getArguments().getParcelable("bitmap");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same filterList feeds the adapter and handleMessage, so an adapter position is also
        // a valid index into filterList.types.
        imageTools = new GPUImageTools(activity, bitmap);
        // The list is found in the activity's view hierarchy, not in the view passed in.
        recyclerView = (RecyclerView) activity.findViewById(R.id.recycler_filter);
        filterList = imageTools.getFilterList();

        adapter = new FilterAdapter(filterList, activity);
        adapter.setFilterCallbackListener(this);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
    }

    private LinearLayoutManager createLayoutManager() {
        // Keeps a reference in layoutManager because onFilterSelected asks it which items are
        // visible.
        return (layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }


    @Override
    public void onFilterSelected(int position) {
        // The position rides in Message.what, and the filter is built later in handleMessage on
        // the handler's thread, not inside the click.
        handler.sendEmptyMessage(position);

        // Only a tapped item at either end of the visible range, which may be cut off, is scrolled
        // to, so it comes fully into view.
        if (position == layoutManager.findFirstVisibleItemPosition() || position == layoutManager.findLastVisibleItemPosition()) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After recycle the bitmap can no longer be drawn, so nothing may use it once the fragment
        // is destroyed.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }


    /**
     * -1 means "not counted yet". The three random counts are passed to getRandomPath by value, so
     * they keep -1 and that method lists the asset folder on each pick.
     */
    private int cctvCount = -1;
    private int movieCount = -1;
    private int brokenCount = -1;
    private int ageCount = -1;
    /**
     * Next broken-screen file to use, counted from 1.
     */
    private int brokenIndex = 1;

    /**
     * Maps 0 to movie, 1 to cctv, 2 to broken screen and 3 to age, each giving a path of the form
     * "name/name_n". Any other index gives "".
     */
    private String getFilterPath(int index) {
        String filterPath = "";
        switch (index) {
            case 0://movie
                filterPath = getRandomPath(R.string.astmovie_name, movieCount);
                break;
            case 1://cctv
                filterPath = getRandomPath(R.string.astcctv_name, cctvCount);
                break;
            case 2://broken screen
            {
                // The broken-screen folder is listed only once. After that the cached count is
                // reused.
                if (brokenCount == -1) {
                    brokenCount = countAssets(R.string.astbroken_name);
                }
                String path = getString(R.string.astbroken_name) + "/" + getString(R.string.astbroken_name) + "_";
                if (brokenCount == -1) {
                    filterPath = path + "1";
                } else {
                    // Cycles through the files in order: with brokenCount 3, calls give _1, _2,
                    // _3, then _1 again.
                    if (brokenIndex > brokenCount) {
                        brokenIndex = 1;
                    }
                    filterPath = path + brokenIndex;
                    brokenIndex++;
                }
            }
            break;
            case 3://age
                filterPath = getRandomPath(R.string.astage_name, ageCount);
                break;
        }

        return filterPath;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Uses the count passed in, or lists the folder when the count is -1, and picks a file number
     * from 1 to that count.
     */
    private String getRandomPath(int resId, int count) {
        int randomNumber;
        if (count == -1) {
            randomNumber = countAssets(resId);
        } else {
            randomNumber = count;
        }
        String path = getString(resId) + "/" + getString(resId) + "_";
        // With 5 files, Math.random() * 5 lies in [0, 5), so after adding 1 and truncating, index
        // is 1 to 5. With 0 files it is always 1.
        int index = (int) (Math.random() * randomNumber + 1);
        return path + index;
    }

    /**
     * Counts the files under the filter folder plus the given sub-folder name. It returns 0 if the
     * asset listing throws an IOException.
     */
    private int countAssets(int path) {
        int length = 0;
        String movieFilterPath = getString(R.string.astfilter_name) + "/" + getString(path);
        try {
            length = activity.getAssets().list(movieFilterPath).length;
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return length;
    }

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment, and handleMessage
     * runs there.
     */
    Handler handler = new MyHandler();

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A message is handled when it is for a new position, or when Util.isFastClick()
            // returns false for a repeat tap on the same one.
            if (lastPosition != msg.what || !Util.isFastClick()) {
                filterType = filterList.types.get(msg.what);
                if (filterType == GPUImageTools.FilterType.MOVIE) {
                    currentFilter = imageTools.createMovieFilter(getFilterPath(0));
                    gpuImageView.setFilter(currentFilter);
                } else if (filterType == GPUImageTools.FilterType.MAI) {
                    // ran is 0 to 99, so temp ranges over 0.8 to 0.998 and the second argument
                    // over 400 to 499. For example, ran 50 gives 0.8 + 0.1 = 0.9 and 450.
                    int ran = (int) (Math.random() * 100);
                    double ss = 1.0 * ran / 500;
                    double temp = 0.8 + ss;
                    currentFilter = imageTools.createMaiFilter((float) temp, ran + 400);
                    gpuImageView.setFilter(currentFilter);
                } else if (filterType == GPUImageTools.FilterType.CCAV) {
                    currentFilter = imageTools.createCcavFilter(getFilterPath(1));
                    gpuImageView.setFilter(currentFilter);
                } else if (filterType == GPUImageTools.FilterType.BROKEN_SCREEN) {
                    currentFilter = imageTools.createBlendFilter(activity, GPUImageNormalBlendFilter.class, getFilterPath(2));
                    gpuImageView.setFilter(currentFilter);
                } else if (filterType == GPUImageTools.FilterType.PIXELATION) {
                    currentFilter = imageTools.createPixelationFilter();
                    gpuImageView.setFilter(currentFilter);
                } else if (filterType == GPUImageTools.FilterType.SODOKU) {
                    currentFilter = imageTools.createSodokuFilter();
                    gpuImageView.setFilter(currentFilter);
                } else if (filterType == GPUImageTools.FilterType.AGE) {
                    currentFilter = imageTools.createAgeFilter(getFilterPath(3));
                    gpuImageView.setFilter(currentFilter);
                } else {
                    if (lastPosition != msg.what) {
                        currentFilter = imageTools.createFilter(filterList.types.get(msg.what));
                        gpuImageView.setFilter(currentFilter);
                    }
                }
                lastPosition = msg.what;
            }
        }
    }

    /**
     * Starts at 0, so a first tap on position 0 counts as a repeat.
     */
    private int lastPosition;

}
