// Stands in for ImagePicker's MediaFile (com.lcw.library.imagepicker.data), not served by Maven Central.
package com.lcw.library.imagepicker.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked image or video: its file path, size in pixels and whether it is a video.
 */
public class MediaFile implements Parcelable {
    private String path;
    private int width;
    private int height;
    private boolean video;

    public MediaFile() {
    }

    protected MediaFile(Parcel in) {
        path = in.readString();
        width = in.readInt();
        height = in.readInt();
        video = in.readByte() != 0;
    }

    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(Parcel in) {
            return new MediaFile(in);
        }

        @Override
        public MediaFile[] newArray(int size) {
            return new MediaFile[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (video ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPath() {
        return path;
    }

    /** getPath() under the name some callers use. */
    public String r() {
        return path;
    }

    /** getPath() under another name some callers use. */
    public String e() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Whether this is a video (else an image). */
    public boolean s() {
        return video;
    }

    /** s() under another name some callers use. */
    public boolean f() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
