/*
 * Parcelable description of one photo folder: id, name, cover path, latest add time, folder path,
 * count and its images. It is passed between screens as an intent extra. writeToParcel and
 * createFromParcel must agree field by field; their order (name before coverPath) differs from the
 * declaration order.
 */
package com.zallemex.apps.cao.biz.album.modle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AlbumInfo implements Parcelable {

    String bucketId;            // 文件夹的id
    String coverPath;           // 预览小图路径
    String name;                // 文件夹名
    long time;                  // 照片最后一次添加时间
    String folder;              // 文件夹路径
    int count;                  // 照片总数
    List<ImageInfo> images;     // 照片集


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    /**
     * A null name is replaced by "" and stored, so this getter never returns null.
     */
    public String getName() {
        if (name == null) {
            name = "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String pFolder) {
        this.folder = pFolder;
    }


    public List<ImageInfo> getImages() {
        return images;
    }


    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is bucketId, name, coverPath, count, time, folder, images. Changing it on
        // one side only makes createFromParcel put values in the wrong fields.
        dest.writeString(bucketId);
        dest.writeString(name);
        dest.writeString(coverPath);
        dest.writeInt(count);
        dest.writeLong(time);
        dest.writeString(folder);
        // writeList writes each element through writeValue, so each Parcelable ImageInfo goes with
        // its class name.
        dest.writeList(images);
    }

    public static final Parcelable.Creator<AlbumInfo> CREATOR = new Parcelable.Creator<AlbumInfo>() {

        @Override
        public AlbumInfo[] newArray(int size) {
            return new AlbumInfo[size];
        }

        @Override
        public AlbumInfo createFromParcel(Parcel source) {
            AlbumInfo albumInfo = new AlbumInfo();
            albumInfo.bucketId = source.readString();
            albumInfo.name = source.readString();
            albumInfo.coverPath = source.readString();
            albumInfo.count = source.readInt();
            albumInfo.time = source.readLong();
            albumInfo.folder = source.readString();
            // A fresh instance's images is always null here, so a new ArrayList is always made for
            // readList to append into.
            if (null == albumInfo.images) {
                albumInfo.images = new ArrayList<ImageInfo>();
            }
            // This class loader resolves the element classes named in the parcel.
            source.readList(albumInfo.images, AlbumInfo.class
                    .getClassLoader());
            return albumInfo;
        }
    };
}
