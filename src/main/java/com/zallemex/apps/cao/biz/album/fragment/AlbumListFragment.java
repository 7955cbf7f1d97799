/*
 * Lists the device's photo albums and reloads them whenever the external image store changes.
 * LocalPhotoManager does the loading and reports back through albumListCallback, which fills the
 * list or shows the empty message. A ContentObserver bound to handler posts message 0 on each
 * change, and handleMessage reloads. The observer is registered in onViewCreated and removed in
 * onDestroyView, which also drops pending reloads. Tapping an album reuses the activity's own
 * intent to open PhotoGridActivity.
 */
package com.zallemex.apps.cao.biz.album.fragment;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.biz.album.PhotoGridActivity;
import com.zallemex.apps.cao.biz.album.adapter.AlbumListAdapter;
import com.zallemex.apps.cao.biz.album.callback.AlbumListCallback;
import com.zallemex.apps.cao.biz.album.db.LocalPhotoManager;
import com.zallemex.apps.cao.biz.album.modle.AlbumInfo;
import com.zallemex.apps.cao.biz.list.ListFragment;
import com.zallemex.framework.adpter.BaseAdapter;
import com.zallemex.framework.api.ApiBase;

import java.util.List;

public class AlbumListFragment extends ListFragment {
    LocalPhotoManager localPhotoManager;
    ContentObserver contentObserver;

    /**
     * Every message, whatever its what value, triggers a reload on the thread whose looper this
     * handler was created with.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadAlbums();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Instance field initializers run before onCreate, so albumListCallback is already
        // non-null here although it is declared further down.
        this.localPhotoManager = new LocalPhotoManager(getActivity(), albumListCallback);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs before the observer exists, so changes made before registration do
        // not trigger a second load.
        loadAlbums();
        registerMediaObserver();
        removeFooter();
    }

    @Override
    public void onDestroyView() {
        // The null check and reset keep a repeated onDestroyView from unregistering the same
        // observer twice.
        if (contentObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver = null;
        }
        // Removes queued reloads so none runs after the view is gone.
        handler.removeMessages(0);
        super.onDestroyView();
    }

    private AlbumListCallback albumListCallback = new AlbumListCallback() {
        @Override
        public void onError() {
            // Only the empty view's message changes; items already set stay in the list.
            getEmptyView().setMessage("没有相册哦");
        }

        @Override
        public void onAlbumsLoaded(List<AlbumInfo> list, long totalCount,
                                   long totalSize) {
            // Replaces the list contents with the loaded albums, then redraws.
            setItems(list);
            notifyChanged();
        }
    };

    public void loadAlbums() {
        // run() is called directly, so loading happens synchronously on the calling thread and no
        // new thread is started.
        new Runnable() {
            @Override
            public void run() {
                // The guard covers a call made before onCreate has created the manager.
                if (localPhotoManager != null)
                    localPhotoManager.loadAlbums();
            }
        }.run();
    }

    private void registerMediaObserver() {
        contentObserver = new ContentObserver(handler) {

            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                // Changes go through message 0 rather than loading here, so onDestroyView can
                // cancel them.
                handler.sendEmptyMessage(0);
            }
        };
        // Passing true also reports changes to any row below the images URI.
        getActivity().getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
                contentObserver);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        AlbumInfo info = (AlbumInfo) parent.getAdapter().getItem(position);
        // Because the activity's intent is reused, any extras it already carries, such as "num",
        // reach PhotoGridActivity too.
        Intent intent = getActivity().getIntent();
        if (info != null) {
            intent.setClass(getActivity(), PhotoGridActivity.class);
            intent.putExtra("album_list_data", info);
            intent.putExtra("album_name", info.getName());
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public ApiList createApiList() {
        // The list is fed by setItems from the local callback, with no API list.
        return null;
    }

    @Override
    public BaseAdapter createAdapter() {
        return new AlbumListAdapter(getActivity());
    }

    @Override
    public void onSuccess(ApiBase api) {

    }

    @Override
    public void onError(ApiBase api) {

    }

}
