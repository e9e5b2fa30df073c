package com.tencent.open.utils;

/** Stand-in for the QQ Connect SDK's HTTP helper (not served): only its two exception types. */
public class HttpUtils {

    public static class NetworkUnavailableException extends Exception {
    }

    public static class HttpStatusException extends Exception {
    }
}
