package com.renlarel.factory.bean;

/**
 * App information kept as JSON in the app-info preferences; the about screen shows its text.
 */
public class AppBean {
}
