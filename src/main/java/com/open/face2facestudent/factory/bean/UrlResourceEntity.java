package com.open.face2facestudent.factory.bean;

/**
 * A link resource.
 */
public class UrlResourceEntity {
}
