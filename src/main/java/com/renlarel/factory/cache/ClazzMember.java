/*
 * Caches one class member in the clazz_member table through ActiveAndroid, passes it between
 * components as a Parcel, and presents it through the MemberManagmentBean accessors. The Parcel
 * constructor reads the same nine fields in the same order writeToParcel writes them. Equality and
 * hashing combine Model's own result with clazzid, memberid and user_type, so the same person in
 * two clazzes, or under two types, counts as different.
 */
package com.renlarel.factory.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.renlarel.factory.bean.MemberManagmentBean;

@Table(name = "clazz_member")
public class ClazzMember extends Model implements Parcelable, MemberManagmentBean {
    @Column(name = "nike_name")
    public String nikeName;
    @Column(name = "avatar")
    public String avatar;
    /**
     * Parceled but not a column, so it is not stored; getEmobid ignores it and rebuilds the id.
     */
    private String emobid;
    @Column(name = "memberid")
    public long memberid;
    @Column(name = "clazzid")
    public long clazzid;
    @Column(name = "appStatus")
    public long appStatus;
    @Column(name = "user_type")
    public String user_type;
    @Column(name = "user_rank")
    public int user_rank;

    @Column(name = "user_unit")
    public String user_unit;//单位


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nikeName);
        dest.writeString(this.avatar);
        dest.writeString(this.emobid);
        dest.writeLong(this.memberid);
        dest.writeLong(this.clazzid);
        dest.writeLong(this.appStatus);
        dest.writeString(this.user_type);
        dest.writeInt(this.user_rank);
        dest.writeString(this.user_unit);
    }

    public ClazzMember() {
    }

    protected ClazzMember(Parcel in) {
        this.nikeName = in.readString();
        this.avatar = in.readString();
        this.emobid = in.readString();
        this.memberid = in.readLong();
        this.clazzid = in.readLong();
        this.appStatus = in.readLong();
        this.user_type = in.readString();
        this.user_rank = in.readInt();
        this.user_unit = in.readString();
    }

    public static final Creator<ClazzMember> CREATOR = new Creator<ClazzMember>() {
        @Override
        public ClazzMember createFromParcel(Parcel source) {
            return new ClazzMember(source);
        }

        @Override
        public ClazzMember[] newArray(int size) {
            return new ClazzMember[size];
        }
    };

    @Override
    public String getEmobid() {
        // Always derived from the two ids; for example clazzid 5 and memberid 77 give "5.77", the
        // same format ClazzMemberEntity produces.
        return clazzid + "." + memberid;
    }


    @Override
    public String getUint() {
        return user_unit;
    }

    @Override
    public String toString() {
        // user_unit is left out of the text.
        return "ClazzMember{" +
                "nikeName='" + nikeName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", clazzid=" + clazzid +
                ", emobid='" + emobid + '\'' +
                ", memberid=" + memberid +
                ", appStatus=" + appStatus +
                ", user_type='" + user_type + '\'' +
                ", user_rank=" + user_rank +
                '}';
    }

    @Override
    public String getMiniAvatar() {
        return avatar;
    }

    @Override
    public String getName() {
        return nikeName;
    }

    @Override
    public String getRole() {
        return user_type;
    }

    @Override
    public long getIdentification() {
        // memberid is the key exposed as identification.
        return memberid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Model's own equals must also agree before the field checks run.
        if (!super.equals(o)) return false;

        ClazzMember that = (ClazzMember) o;

        if (clazzid != that.clazzid) return false;
        if (memberid != that.memberid) return false;
        // Two null user_type values compare equal; one null and one set do not.
        return user_type != null ? user_type.equals(that.user_type) : that.user_type == null;

    }

    @Override
    public int hashCode() {
        // Starts from Model's hash so it stays consistent with the super.equals check in equals,
        // then mixes in each field with the usual multiplier of 31.
        int result = super.hashCode();
        // Folds the 64-bit id to 32 bits; for example a clazzid of 0x100000002 contributes 1 ^ 2 =
        // 3.
        result = 31 * result + (int) (clazzid ^ (clazzid >>> 32));
        result = 31 * result + (int) (memberid ^ (memberid >>> 32));
        result = 31 * result + (user_type != null ? user_type.hashCode() : 0);
        return result;
    }
}
