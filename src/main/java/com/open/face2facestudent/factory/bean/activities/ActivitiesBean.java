package com.open.face2facestudent.factory.bean.activities;

/**
 * Activities of a course.
 */
public class ActivitiesBean {
}
