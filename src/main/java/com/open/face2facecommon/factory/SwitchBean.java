package com.open.face2facecommon.factory;

/**
 * Feature switches of the class, as the server sends them.
 */
public class SwitchBean {
}
