package com.torrania.solitaire.online.plus.offline.free.card.games;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  /** Fully-qualified package name for the application. */
  public static final String APPLICATION_ID = "com.torrania.solitaire.online.plus.offline.free.card.games";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 11401;
  public static final String VERSION_NAME = "1.14.0.20231114";
}
