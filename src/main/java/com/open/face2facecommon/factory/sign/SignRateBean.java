package com.open.face2facecommon.factory.sign;

/**
 * The class's sign-in rate.
 */
public class SignRateBean {
}
