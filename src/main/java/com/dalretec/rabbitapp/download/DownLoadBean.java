package com.dalretec.rabbitapp.download;

import android.os.Parcel;
import android.os.Parcelable;

public class DownLoadBean implements Parcelable {

    private int progress;
    private long totalSize;
    private long downloadedSize;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }


    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.progress);
        dest.writeLong(this.totalSize);
        dest.writeLong(this.downloadedSize);
    }

    public static final Parcelable.Creator<DownLoadBean> CREATOR = new Parcelable.Creator<DownLoadBean>() {
        public DownLoadBean createFromParcel(Parcel source) {
            return new DownLoadBean(source);
        }

        public DownLoadBean[] newArray(int size) {
            return new DownLoadBean[size];
        }
    };

    public DownLoadBean() {
    }

    protected DownLoadBean(Parcel in) {
        this.progress = in.readInt();
        this.totalSize = in.readLong();
        this.downloadedSize = in.readLong();
    }
}
