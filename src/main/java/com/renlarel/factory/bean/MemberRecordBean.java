/*
 * Persists a version and a date per clazz in the member_record table through ActiveAndroid, and
 * can also be passed between components as a Parcel.
 */
package com.renlarel.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "member_record")
public class MemberRecordBean extends Model implements Parcelable {
    @Column(name = "clazz_id")
    public long clazzId;
    @Column(name = "version")
    public long version;
    @Column(name = "date")
    public String date;

    public MemberRecordBean() {
    }


    /**
     * Reads clazzId, version, then date, the same order writeToParcel writes them; changing one
     * order without the other scrambles the values.
     */
    protected MemberRecordBean(Parcel in) {
        clazzId = in.readLong();
        version = in.readLong();
        date = in.readString();
    }

    public static final Creator<MemberRecordBean> CREATOR = new Creator<MemberRecordBean>() {
        @Override
        public MemberRecordBean createFromParcel(Parcel in) {
            return new MemberRecordBean(in);
        }

        @Override
        public MemberRecordBean[] newArray(int size) {
            return new MemberRecordBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the three columns are written, so the Model row id does not travel with the parcel.
        dest.writeLong(clazzId);
        dest.writeLong(version);
        dest.writeString(date);
    }

}
