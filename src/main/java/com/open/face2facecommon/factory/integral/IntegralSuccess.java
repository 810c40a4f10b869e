/*
 * Holds one points record for a user: the class, organization and project it belongs to, the
 * record id, the amount, its sort value and its creation time. Fields are stored as long, but
 * every id setter and setOrderList take an int, so only int-range values can be set through them.
 */
package com.open.face2facecommon.factory.integral;

public class IntegralSuccess {
    private long clazzId;
    private String createDate; //格式为：yyyy-MM-dd HH:mm:ss
    private long identification;//积分记录id
    /**
     * Amount as a float, so fractional points such as 0.5 are kept, with float rounding on larger
     * values.
     */
    private float integral;//积分数
    private long orderList;//排序值，小的在前面大的在后面
    private long organizationId;//机构id,
    private long projectId;//项目id,
    private long userId;//用户id


    public long getClazzId() {
        return clazzId;
    }

    /**
     * The int argument is widened to long on store, e.g. 42 becomes 42L; getClazzId returns it
     * unchanged.
     */
    public void setClazzId(int clazzId) {
        this.clazzId = clazzId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public float getIntegral() {
        return integral;
    }

    public void setIntegral(float integral) {
        this.integral = integral;
    }

    public long getOrderList() {
        return orderList;
    }

    public void setOrderList(int orderList) {
        this.orderList = orderList;
    }

    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
