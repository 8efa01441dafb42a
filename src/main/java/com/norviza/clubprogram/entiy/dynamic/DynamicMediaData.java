/*
 * Holds one media item for a post and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two must change together.
 */
package com.norviza.clubprogram.entiy.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicMediaData implements Parcelable {
    private int isHide;
    private String path;
    private String photoId;
    private String url;
    private boolean live;
    private boolean video;
    private int height;
    private int width;

    public int getHeight() {
        return height;
    }

    public int getIsHide() {
        return isHide;
    }

    public String getPath() {
        return path;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public boolean isLive() {
        return live;
    }

    public boolean isVideo() {
        return video;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public DynamicMediaData() {
    }

    /**
     * Reads must mirror writeToParcel exactly: an int, three Strings, two bytes, then two ints.
     * Adding or reordering a field on one side only shifts every later value.
     */
    protected DynamicMediaData(Parcel in) {
        isHide = in.readInt();
        path = in.readString();
        photoId = in.readString();
        url = in.readString();
        // Booleans travel as one byte each, and any non-zero byte reads back as true.
        live = in.readByte() != 0;
        video = in.readByte() != 0;
        height = in.readInt();
        width = in.readInt();
    }

    /**
     * Android finds this public static field by name when unmarshalling, so it must keep the name
     * CREATOR.
     */
    public static final Creator<DynamicMediaData> CREATOR = new Creator<DynamicMediaData>() {
        @Override
        public DynamicMediaData createFromParcel(Parcel in) {
            return new DynamicMediaData(in);
        }

        @Override
        public DynamicMediaData[] newArray(int size) {
            return new DynamicMediaData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(isHide);
        parcel.writeString(path);
        parcel.writeString(photoId);
        parcel.writeString(url);
        parcel.writeByte((byte) (live ? 1 : 0));
        parcel.writeByte((byte) (video ? 1 : 0));
        parcel.writeInt(height);
        parcel.writeInt(width);
    }
}
