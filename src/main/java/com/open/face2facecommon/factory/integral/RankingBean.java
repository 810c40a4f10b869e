/*
 * Describes one student's place in a class ranking: avatar paths, name, points, rank and class
 * size. Rank and class size are kept as Strings, so comparing or counting with them needs a parse
 * to a number first.
 */
package com.open.face2facecommon.factory.integral;

import java.io.Serializable;

/**
 * 描    述：排名
 */
public class RankingBean implements Serializable {
    private String avatar;//头像路径 例：test.jpg
    private long clazzId;
    private long identification;//学生课程关系id
    /**
     * Points as a float; the position itself comes from rank, since nothing here sorts by points.
     */
    private float integral;//积分
    private String miniAvatar;//mini的头像路径 例：test.jpg
    private String name;//姓名
    private String rank;//排名
    private String studentCount;//班级人数


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public long getIdentification() {
        return identification;
    }

    /**
     * Takes an int while setClazzId takes a long, so identifiers past the int range cannot be set
     * here.
     */
    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public float getIntegral() {
        return integral;
    }

    public void setIntegral(float integral) {
        this.integral = integral;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public void setMiniAvatar(String miniAvatar) {
        this.miniAvatar = miniAvatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }
}
