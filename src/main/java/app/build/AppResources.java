/*
 * Holds the integer resource id of the application name string.
 */
package app.build;

public final class AppResources {
  public static final class Strings {
    public static final int app_name = 2131623973;
  }
}
