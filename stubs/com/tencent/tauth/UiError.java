package com.tencent.tauth;

/** Stand-in for the QQ Connect SDK's error report (not served); the stand-in SDK reports none. */
public class UiError {

    public String errorMessage;
}
