package com.util.log;

/**
 * Stand-in for the com.util.log logging utility (not served): log(..) writes one debug line
 * through orhanobut's Logger, with the arguments formatted into the message.
 */
public class Logger {

    public static void log(String message, Object... args) {
        com.orhanobut.logger.Logger.d(message, args);
    }
}
