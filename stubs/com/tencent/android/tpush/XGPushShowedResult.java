package com.tencent.android.tpush;

/** Stand-in for the XG push SDK's (not served) shown-notification result; the app reads nothing of it. */
public class XGPushShowedResult {
}
