package com.sina.weibo.sdk.auth;

/** Stand-in for the Weibo SDK's sign-in error (not served); the stand-in reports none. */
public class WbConnectErrorMessage {

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
