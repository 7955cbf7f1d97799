/*
 * Parcelable record for one image. It holds the thumbnail and full paths, title, folder name, MIME
 * type, add time, the selected, enabled and checked flags, a uri and an extra string.
 * writeToParcel and createFromParcel move every field in the same order, with each boolean carried
 * as an int.
 */
package com.zallemex.apps.cao.biz.album.modle;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageInfo implements Parcelable {

    String thumbPath; // 预览小图路径
    String title; // 图片标题
    String path; // 图片路径
    String bucketName; // 文件夹名称
    String mimeType; // 图片MIME类型
    long dateAdded; // 图片添加时间
    /**
     * No constructor sets the three flags, so they start false until a setter or the parcel sets
     * them.
     */
    boolean selected;
    boolean enabled;
    boolean checked;
    /**
     * Set only through setUri or the parcel; neither constructor fills it.
     */
    String uri;
    String extra;

    /**
     * Used by CREATOR, which then assigns fields directly without setters.
     */
    public ImageInfo() {

    }

    /**
     * Leaves the three flags false and uri and extra null.
     */
    public ImageInfo(String thumbPath, String title, String path, String bucketName, String mimeType,
                     long dateAdded) {
        super();
        this.thumbPath = thumbPath;
        this.title = title;
        this.path = path;
        this.bucketName = bucketName;
        this.mimeType = mimeType;
        this.dateAdded = dateAdded;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Returns the same field as isSelected.
     */
    public boolean isSelectedValue() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is thumbPath, title, path, bucketName, mimeType, dateAdded, selected,
        // enabled, checked, uri, extra. createFromParcel reads in exactly this order.
        dest.writeString(thumbPath);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(bucketName);
        dest.writeString(mimeType);
        dest.writeLong(dateAdded);
        // Booleans are written as 1 for true and 0 for false.
        dest.writeInt(selected ? 1 : 0);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(checked ? 1 : 0);
        dest.writeString(uri);
        dest.writeString(extra);
    }

    public static final Parcelable.Creator<ImageInfo> CREATOR = new Parcelable.Creator<ImageInfo>() {

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }

        @Override
        public ImageInfo createFromParcel(Parcel source) {
            // Fields are read straight into the new instance, so nothing in the setters runs here.
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.thumbPath = source.readString();
            imageInfo.title = source.readString();
            imageInfo.path = source.readString();
            imageInfo.bucketName = source.readString();
            imageInfo.mimeType = source.readString();
            imageInfo.dateAdded = source.readLong();
            // Only an int equal to 1 reads as true; 0 or any other value reads as false.
            imageInfo.selected = (source.readInt() == 1) ? true : false;
            imageInfo.enabled = (source.readInt() == 1) ? true : false;
            imageInfo.checked = (source.readInt() == 1) ? true : false;
            // uri and extra come after the three flag ints, matching their position in
            // writeToParcel.
            imageInfo.uri = source.readString();
            imageInfo.extra = source.readString();
            return imageInfo;
        }
    };
}
