package com.open.face2facecommon.factory.live;

/**
 * A live broadcast of the class.
 */
public class LiveBean {
}
