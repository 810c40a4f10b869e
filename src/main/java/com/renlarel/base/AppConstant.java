/*
 * Holds shared integer constants and three string tags for leaving early, absence and coming late.
 */
package com.renlarel.base;

/**
 * Description: 常量.
 */
public class AppConstant {

    public final static int constant1 = 1;

    public final static int constant2 = 2;

    public static final String LEAVEEARLY = "leaveEarly";
    public static final String ABSENCE = "absence";
    public static final String COMELATE = "comeLate";
}
