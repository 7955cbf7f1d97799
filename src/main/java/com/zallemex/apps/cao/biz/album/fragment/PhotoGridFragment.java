/*
 * Shows the images of one album taken from the intent, slicing the in-memory list into pages.
 * onCreate reads the album, its images and its count. onViewCreated shows page 1, and each
 * loadMore advances photoPage and recomputes the slice. Once the last page is reached, showImages
 * clears the last-item listener so no further pages are requested.
 */
package com.zallemex.apps.cao.biz.album.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.biz.album.adapter.PhotoGridAdapter;
import com.zallemex.apps.cao.biz.album.modle.AlbumInfo;
import com.zallemex.apps.cao.biz.album.modle.ImageInfo;
import com.zallemex.apps.cao.biz.list.ListFragment;
import com.zallemex.apps.cao.biz.list.OnLastItemVisibleListener;
import com.zallemex.framework.adpter.BaseAdapter;
import com.zallemex.framework.api.ApiBase;

import java.util.List;

/**
 * Shows the images of one album passed in the activity intent under "album_list_data", in pages of
 * photoPageSize.
 */
public class PhotoGridFragment extends ListFragment {
    private AlbumInfo album = null; // 相册实体类
    private int imageCount; // 照片数目
    private List<ImageInfo> images;

    /**
     * One-based page index, advanced only by loadMore.
     */
    private int photoPage = 1;
    private int photoPageSize = 200;
    /**
     * Read from the "num" intent extra, defaulting to 0 when absent.
     */
    private int num;

    private PhotoGridAdapter photoGridAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry this extra; otherwise album is null and the next line throws. A
        // parcelled album always has a non-null images list.
        album = getActivity().getIntent().getParcelableExtra("album_list_data");
        images = album.getImages();
        imageCount = album.getCount();
        num = getActivity().getIntent().getIntExtra("num", 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showImages(images);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadMore() {
        // The page is advanced before showing, so the first loadMore shows page 2.
        photoPage += 1;
        showImages(images);

    }

    private void showImages(List<ImageInfo> list) {
        // With 450 images, page 1 is 0 to 200 and page 2 is 200 to 400. Page 3 is 400 to 450, and
        // since 3 × 200 = 600 ≥ 450 the listener is cleared.
        if (list.size() > photoPageSize) {
            // subList takes a start index inclusive and an end index exclusive; for page 1 this
            // gives indices 0 to 199, which is 200 items.
            List<ImageInfo> loadedData = list.subList((photoPage - 1) * photoPageSize, Math.min(photoPage * photoPageSize, list.size()));
            setItems(loadedData);
            // After the last page nothing is left to load.
            if (photoPage * photoPageSize >= list.size())
                setLastItemListener((OnLastItemVisibleListener) null);
        } else {
            // A list of at most 200 images fits on one page and is shown whole, with paging turned
            // off.
            setItems(list);
            setLastItemListener((OnLastItemVisibleListener) null);
        }
        notifyChanged();
    }

    @Override
    public ApiList createApiList() {
        return null;
    }

    @Override
    public BaseAdapter createAdapter() {
        return new PhotoGridAdapter(getActivity());
    }

    @Override
    public void onSuccess(ApiBase api) {

    }

    @Override
    public void onError(ApiBase api) {

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ImageInfo imageInfo = (ImageInfo) parent.getAdapter().getItem(position);

    }
}
