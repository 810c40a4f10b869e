package com.open.face2facestudent.factory;

/**
 * The extras of a push notification, as JSON.
 */
public class PushNotice {
}
