/*
 * Queries the MediaStore external images table, newest first, and turns its rows into album and
 * image models handed to a callback. loadAlbums groups every row into one AlbumInfo per bucket id,
 * and loadAlbumPhotos builds a single AlbumInfo from one bucket's rows. Each load method builds
 * and reports only when the constructor's callback implements the matching subtype. Otherwise the
 * cursor is queried and closed with nothing reported. Rows whose file does not exist on disk are
 * left out of the models. Results are delivered synchronously on the calling thread, and on an
 * exception no callback fires.
 */
package com.zallemex.apps.cao.biz.album.db;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zallemex.apps.cao.biz.album.callback.AlbumDetailCallback;
import com.zallemex.apps.cao.biz.album.callback.AlbumListCallback;
import com.zallemex.apps.cao.biz.album.callback.BaseCallback;
import com.zallemex.apps.cao.biz.album.modle.AlbumInfo;
import com.zallemex.apps.cao.biz.album.modle.ImageInfo;
import com.zallemex.framework.util.FileUtil;
import com.zallemex.framework.util.L;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalPhotoManager {
    private Context context;
    /**
     * Checked with instanceof in each load method, so a plain BaseCallback receives nothing from
     * either one.
     */
    private BaseCallback callback;


    public LocalPhotoManager(Context context, BaseCallback callback) {
        this.context = context;
        this.callback = callback;
    }


    public void loadAlbums() {
        Cursor c = null;
        try {
            // A null projection returns every column, and the builders look columns up by name. A
            // missing column throws from getColumnIndexOrThrow and lands in the catch below.
            c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (callback instanceof AlbumListCallback) {
                buildAlbums(c, (AlbumListCallback) callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally on every path, including after an exception or an
            // unmatched callback type.
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }

    public void loadAlbumPhotos(String bucketId) {
        Cursor c = null;
        try {
            // The bucket id is bound as a selection argument, not concatenated into the selection
            // string.
            c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null, MediaStore.Images.ImageColumns.BUCKET_ID + " = ?", new String[]{String.valueOf(bucketId)},
                    MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (callback instanceof AlbumDetailCallback) {
                buildPhotos(c, (AlbumDetailCallback) callback);
            }
        } catch (Exception e) {
            // Unlike loadAlbums, this path logs only the exception message through L.
            L.error(e.getMessage());
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }


    private void buildAlbums(Cursor c, AlbumListCallback callback) {
        List<AlbumInfo> infos = new ArrayList<AlbumInfo>();

        // LinkedHashMap keeps albums in the order their first row appears. Under date-desc
        // sorting, the album holding the newest image comes first.
        Map<String, AlbumInfo> maps = new LinkedHashMap<String, AlbumInfo>();
        long imageCount = 0;
        long sizeCount = 0;
        while (c.moveToNext()) {
            // Both totals count every row, even rows whose file is missing, so they can exceed
            // what the built albums contain.
            imageCount += 1;
            String _id = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
            String _title = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.TITLE));
            String _path = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            String _name = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));
            String _mime = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.MIME_TYPE));
            long _size = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE));
            String bucketName = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
            String bucketId = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID));

            sizeCount += _size;

            if (FileUtil.fileExists(_path)) {
                // Keys are built as "" + bucketId, so a null bucket id groups under the string
                // "null".
                if (maps.containsKey("" + bucketId)) {
                    AlbumInfo info = maps.get("" + bucketId);
                    List<ImageInfo> items = info.getImages();
                    if (items == null) {
                        items = new ArrayList<ImageInfo>();
                        info.setImages(items);
                    }
                    // The time field accumulates byte sizes here and in the first-image branch:
                    // two images of 1000 and 500 bytes give time 1500.
                    info.setTime(info.getTime() + _size);
                    info.setCount(info.getCount() + 1);
                    ImageInfo ii = new ImageInfo(_id, _title, _name, _mime, _path, _size);
                    // On each image, uri holds its bucket id and extra holds the bucket name.
                    ii.setUri(String.valueOf(bucketId));
                    ii.setExtra(bucketName);
                    items.add(ii);
                } else {
                    AlbumInfo info = new AlbumInfo();
                    List<ImageInfo> items = new ArrayList<ImageInfo>();
                    ImageInfo ii = new ImageInfo(_id, _title, _name, _mime, _path, _size);
                    ii.setUri(String.valueOf(bucketId));
                    ii.setExtra(bucketName);
                    items.add(ii);
                    info.setBucketId(bucketId);
                    info.setTime(_size);
                    // folder is the full path of the first row seen, which under date-desc order
                    // is the album's newest image. AlbumListAdapter loads that path as the icon.
                    info.setFolder(_path);
                    info.setName(bucketName);
                    // coverPath is the directory part: /sdcard/DCIM/a.jpg gives /sdcard/DCIM,
                    // while a path with no slash leaves coverPath unset.
                    int idx = _path.lastIndexOf("/");
                    if (idx > -1 && idx < _path.length()) {
                        info.setCoverPath(_path.substring(0, idx));
                    }
                    info.setCount(1);
                    info.setImages(items);
                    maps.put("" + bucketId, info);
                }
            }
        }

        // Values are copied in map insertion order, so the list keeps first-seen album order.
        for (AlbumInfo info : maps.values()) {
            infos.add(info);
        }

        callback.onAlbumsLoaded(infos, imageCount, sizeCount);
    }

    //根据文件夹id
    private void buildPhotos(Cursor c, AlbumDetailCallback callback) {
        // Reads one bucket's rows and collects every existing file into a single AlbumInfo, then
        // passes it to onAlbumLoaded.
        List<ImageInfo> items = new ArrayList<ImageInfo>();
        // Exactly one album object is delivered per call, even when no row survives the file
        // check.
        AlbumInfo album = new AlbumInfo();
        while (c.moveToNext()) {
            String _id = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
            String _title = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.TITLE));
            String _path = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            String _name = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));
            String _mime = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.MIME_TYPE));
            long _size = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE));
            String bucketName = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
            String bucteId = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID));
            if (FileUtil.fileExists(_path)) {
                ImageInfo info = new ImageInfo(_id, _title, _name, _mime, _path, _size);
                info.setUri(String.valueOf(bucteId));
                info.setExtra(bucketName);
                items.add(info);
                // As in buildAlbums, time accumulates byte sizes: files of 200 and 300 bytes give
                // time 500.
                album.setTime(album.getTime() + _size);
                // The first existing file fixes bucket id, name and coverPath, and later rows only
                // add images and size.
                if (album.getBucketId() == null) {
                    album.setBucketId("" + bucteId);
                    album.setName(bucketName);
                    int i = _path.lastIndexOf("/");
                    if (i > -1 && i < _path.length()) {
                        album.setCoverPath(_path.substring(0, i));
                    }
                }
            }
        }
        // Images and count are set only when at least one file exists. An empty or vanished bucket
        // yields an album with a null bucket id and no image list set.
        if (items.size() > 0) {
            album.setImages(items);
            album.setCount(items.size());
        }
        callback.onAlbumLoaded(album);
    }
}
