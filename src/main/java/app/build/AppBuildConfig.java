/*
 * Build-time constants for a release build with no product flavor: debug off, application id,
 * version code and name.
 */
package app.build;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "shuyu.com.androidvideocache";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "2.1.1";
}
