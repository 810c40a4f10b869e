/*
 * Plain record of one photo with public fields and no methods; it names the same fields as
 * PhotoWallBean but holds most numbers as int and has no localPath.
 */
package com.open.face2facecommon.factory.picturewall;

public class PhotoDirectoryItem {
    public String createDate;
    public long orderList;
    public int userId;
    public String name;
    public String content;
    public int likeCount;
    public String url;
    public int width;
    public int height;
    public String transUrl;
    public int transWidth;
    public int transHeight;
    public int likeFlag;
    public int canDelete;
    public int identification;
}
