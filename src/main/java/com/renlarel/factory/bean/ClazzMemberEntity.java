/*
 * Holds one class member record, exposes it through the MemberManagmentBean accessors, and lets it
 * travel between Android components through a Parcel. Identity rests on identification alone:
 * equals, hashCode, getMemberid and getEmobid all read it rather than the memberid field. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, and CREATOR is
 * what the platform calls to rebuild instances.
 */
package com.renlarel.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClazzMemberEntity implements Parcelable, MemberManagmentBean {
    public long clazzid;
    public long memberid;
    public String createDate;
    public long orderList;
    public String username;
    public String role;
    public String phone;
    public String name;
    public String sex;
    public String avatar;
    public String miniAvatar;
    /**
     * The key used by equals, hashCode and getMemberid; two entries with the same value are equal
     * even if every other field differs.
     */
    public long identification;
    public long appStatus;
    public String workPlace;

    /**
     * Returns identification, not the memberid field, so a value passed to setMemberid is never
     * read back here or in getEmobid.
     */
    public long getMemberid() {
        return getIdentification();
    }

    public void setMemberid(long memberid) {
        this.memberid = memberid;
    }

    @Override
    public boolean equals(Object o) {
        super.equals(o);
        // Any object that is not a ClazzMemberEntity, including null, is unequal; instanceof also
        // admits subclasses.
        if (!(o instanceof ClazzMemberEntity)) {
            return false;
        }
        ClazzMemberEntity entity = (ClazzMemberEntity) o;
        return entity.getIdentification() == this.getIdentification();
    }

    @Override
    public int hashCode() {
        long id = getIdentification();
        // Folds the 64-bit key into 32 bits to match equals; for example 0x100000002 gives 1 ^ 2 =
        // 3.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor exactly. memberid is not written.
        dest.writeLong(this.clazzid);
        dest.writeString(this.createDate);
        dest.writeLong(this.orderList);
        dest.writeString(this.username);
        dest.writeString(this.role);
        dest.writeString(this.phone);
        dest.writeString(this.name);
        dest.writeString(this.sex);
        dest.writeString(this.avatar);
        dest.writeString(this.miniAvatar);
        dest.writeLong(this.identification);
        dest.writeLong(this.appStatus);
        dest.writeString(this.workPlace);
    }

    public ClazzMemberEntity() {
    }

    protected ClazzMemberEntity(Parcel in) {
        this.clazzid = in.readLong();
        this.createDate = in.readString();
        this.orderList = in.readLong();
        this.username = in.readString();
        this.role = in.readString();
        this.phone = in.readString();
        this.name = in.readString();
        this.sex = in.readString();
        this.avatar = in.readString();
        this.miniAvatar = in.readString();
        this.identification = in.readLong();
        this.appStatus = in.readLong();
        this.workPlace = in.readString();
    }

    public static final Creator<ClazzMemberEntity> CREATOR = new Creator<ClazzMemberEntity>() {
        @Override
        public ClazzMemberEntity createFromParcel(Parcel source) {
            return new ClazzMemberEntity(source);
        }

        @Override
        public ClazzMemberEntity[] newArray(int size) {
            return new ClazzMemberEntity[size];
        }
    };

    @Override
    public String getMiniAvatar() {
        // Returns the avatar field; miniAvatar is parceled but not read by this accessor.
        return avatar;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getRole() {
        return role;
    }

    @Override
    public long getIdentification() {
        return identification;
    }

    @Override
    public String getEmobid() {
        // Joins clazz and key with a dot; for example clazzid 12 and identification 34 give
        // "12.34".
        return clazzid + "." + getMemberid();
    }

    @Override
    public String getUint() {
        // Hands out workPlace as the unit value the interface asks for.
        return workPlace;
    }
}
