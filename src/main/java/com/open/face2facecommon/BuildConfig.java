package com.open.face2facecommon;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.open.face2facecommon";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String ENDPOINT = "http://api.face2face.example/";
  public static final String Ease_Pre = "";
  public static final boolean LOG_HTTP_CALLS = false;
}
