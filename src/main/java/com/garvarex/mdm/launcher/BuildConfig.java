package com.garvarex.mdm.launcher;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.garvarex.mdm.launcher";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "2.3.1";

  public static final Integer VERSION_CODE = 369671;
}
