/*
 * Describes one photo post on a photo wall, with full-size and thumbnail image paths and sizes,
 * like data and the poster. It implements Parcelable so it can be placed into an Android Parcel,
 * for example inside an Intent or Bundle. writeToParcel flattens the fields, and the Parcel
 * constructor, reached through CREATOR, reads them back. Those two must list the same fields in
 * the same order and with the same types. localPath is not part of the parcel, so a copy rebuilt
 * from a Parcel always has localPath 0.
 */
package com.open.face2facecommon.factory.picturewall;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描    述：照片墙
 */
public class PhotoWallBean implements Parcelable {
    private String createDate; //格式为：yyyy-MM-dd HH:mm:ss
    private long orderList;//排序值，小的在前面大的在后面
    private long userId;//发帖人id
    private String name;//发帖人姓名
    private String content;//内容
    private long likeCount;//点赞数
    private String url;//大图路径 例：test.jpg
    private long width;//大图宽
    private long height;//大图高
    private String transUrl;//缩略图路径 例：test.jpg
    private long transWidth;//缩略图宽
    private long transHeight;//缩略图高
    private long likeFlag;//当前用户点赞标志1代表点过赞
    private long canDelete;//是否用户可删除 0为不可，1为可删除
    private long identification;


    /**
     * Kept only in this object; since writeToParcel leaves it out, it is lost when the bean
     * crosses a Parcel.
     */
    private long localPath;//本地路径

    public long getLocalPath() {
        return localPath;
    }

    public void setLocalPath(long localUrl) {
        this.localPath = localUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public long getOrderList() {
        return orderList;
    }

    public void setOrderList(long orderList) {
        this.orderList = orderList;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getWidth() {
        return width;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public String getTransUrl() {
        return transUrl;
    }

    public void setTransUrl(String transUrl) {
        this.transUrl = transUrl;
    }

    public long getTransWidth() {
        return transWidth;
    }

    public void setTransWidth(long transWidth) {
        this.transWidth = transWidth;
    }

    public long getTransHeight() {
        return transHeight;
    }

    public void setTransHeight(long transHeight) {
        this.transHeight = transHeight;
    }

    public long getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(long likeFlag) {
        this.likeFlag = likeFlag;
    }

    public long getCanDelete() {
        return canDelete;
    }

    /**
     * The int argument is widened into the long field, matching the other long counters.
     */
    public void setCanDelete(int canDelete) {
        this.canDelete = canDelete;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors that a Parcel would need to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in a fixed order: strings go through writeString, which also accepts null, and
        // every number is written as a long. Any new field must be added here and at the same spot
        // in the Parcel constructor.
        dest.writeString(this.createDate);
        dest.writeLong(this.orderList);
        dest.writeLong(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.content);
        dest.writeLong(this.likeCount);
        dest.writeString(this.url);
        dest.writeLong(this.width);
        dest.writeLong(this.height);
        dest.writeString(this.transUrl);
        dest.writeLong(this.transWidth);
        dest.writeLong(this.transHeight);
        dest.writeLong(this.likeFlag);
        dest.writeLong(this.canDelete);
        dest.writeLong(this.identification);
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default one, so this empty
     * constructor is needed for code that builds the bean with new PhotoWallBean().
     */
    public PhotoWallBean() {
    }

    /**
     * Reads back in exactly the order written. If one read were moved, each later field would pick
     * up a neighbour's value, e.g. width would receive height.
     */
    protected PhotoWallBean(Parcel in) {
        this.createDate = in.readString();
        this.orderList = in.readLong();
        this.userId = in.readLong();
        this.name = in.readString();
        this.content = in.readString();
        this.likeCount = in.readLong();
        this.url = in.readString();
        this.width = in.readLong();
        this.height = in.readLong();
        this.transUrl = in.readString();
        this.transWidth = in.readLong();
        this.transHeight = in.readLong();
        this.likeFlag = in.readLong();
        this.canDelete = in.readLong();
        this.identification = in.readLong();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild the bean; newArray
     * returns an array filled with nulls.
     */
    public static final Creator<PhotoWallBean> CREATOR = new Creator<PhotoWallBean>() {
        @Override
        public PhotoWallBean createFromParcel(Parcel source) {
            return new PhotoWallBean(source);
        }

        @Override
        public PhotoWallBean[] newArray(int size) {
            return new PhotoWallBean[size];
        }
    };
}
