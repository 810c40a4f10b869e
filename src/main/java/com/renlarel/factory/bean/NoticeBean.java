/*
 * Stores one class notice in the inform_notice table through ActiveAndroid and also passes it
 * between components as a Parcel. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.renlarel.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "inform_notice")
public class NoticeBean extends Model implements Parcelable {
    @Column(name = "clazz_id")
    public long clazzId ;
    @Column(name = "notice_id")
    public long identification;
    @Column(name = "notice_title")
    public String title;
    @Column(name = "notice_content")
    public String content;
    @Column(name = "notice_date")
    public String createDate;
    @Column(name = "notice_read")
    public int isRead;
    public NoticeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Model row id is not written, so a notice rebuilt from a parcel carries no row id.
        dest.writeLong(clazzId);
        dest.writeLong(identification);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(createDate);
        dest.writeInt(isRead);
    }


    /**
     * 读取数据
     *
     * @param in
     */
    protected NoticeBean(Parcel in) {
        this.clazzId = in.readLong();
        this.identification = in.readLong();
        this.title = in.readString();
        this.content = in.readString();
        this.createDate = in.readString();
        this.isRead = in.readInt();
    }

    public static final Creator<NoticeBean> CREATOR = new Creator<NoticeBean>() {

        @Override
        public NoticeBean createFromParcel(Parcel in) {
            return new NoticeBean(in);
        }

        @Override
        public NoticeBean[] newArray(int size) {
            return new NoticeBean[size];
        }
    };
}
