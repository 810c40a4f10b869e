package com.open.face2facestudent.factory.bean;

/**
 * The class member list as the member-list request returns it.
 */
public class ClazzMemberBase {
}
