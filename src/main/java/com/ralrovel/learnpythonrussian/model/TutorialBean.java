/*
 * Holds one topic's fields and carries them between activities as a Parcelable. writeToParcel
 * writes six values in a fixed order, and the private Parcel constructor, reached through CREATOR,
 * reads them back in that same order. Setters fill a bean made with the no-argument constructor;
 * only title, file name, file path and the read flag have getters.
 */
package com.ralrovel.learnpythonrussian.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One topic of a section: its title, its page in the assets and whether it has been read.
 */
public class TutorialBean implements Parcelable {
    private String title;
    private String topicName;
    private String fileName;
    private String filePath;
    private int position;
    private boolean readed;

    public TutorialBean() {
    }

    /**
     * Reads must follow writeToParcel exactly: four strings, then position, then the flag.
     * Swapping two reads would quietly put one field's text into another.
     */
    private TutorialBean(Parcel in) {
        title = in.readString();
        topicName = in.readString();
        fileName = in.readString();
        filePath = in.readString();
        position = in.readInt();
        readed = in.readInt() == 1;
    }

    /**
     * Android looks this field up by name to rebuild a bean from a Parcel, as
     * getParcelableExtra("bean") does, so it must stay public, static and final.
     */
    public static final Creator<TutorialBean> CREATOR = new Creator<TutorialBean>() {
        @Override
        public TutorialBean createFromParcel(Parcel in) {
            return new TutorialBean(in);
        }

        @Override
        public TutorialBean[] newArray(int size) {
            return new TutorialBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(topicName);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeInt(position);
        // The flag travels as an int: true writes 1 and false writes 0, and the reader treats only
        // 1 as true.
        dest.writeInt(readed ? 1 : 0);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }
}
