/*
 * Build-time constants for this app's flavored release build: debug off, application id, version
 * code and name.
 */
package cn.ixvezo.calendar;

public final class CalendarBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.ixvezo.calendar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.2";
}
