package com.logging.core;

import com.orhanobut.logger.Logger;

/** Stand-in for the app's logging facade com.logging.core.AppLogger (not served): one log line per call, through Logger. */
public class AppLogger {

    public static void info(String message) {
        Logger.i(message);
    }

    public static void error(String message) {
        Logger.e(message);
    }

    public static void debug(String message) {
        Logger.d(message);
    }

    public static void warn(String message) {
        Logger.w(message);
    }
}
