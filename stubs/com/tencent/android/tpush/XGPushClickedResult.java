package com.tencent.android.tpush;

import android.content.Intent;

/**
 * Stand-in for the XG push SDK's (not served) notification click: the notification's text and
 * what was done with it (0 = opened), read from the extras of the intent that carries it.
 */
public class XGPushClickedResult {

    private final String content;
    private final int actionType;

    private XGPushClickedResult(String content, int actionType) {
        this.content = content;
        this.actionType = actionType;
    }

    /** Null when the intent carries no notification. */
    static XGPushClickedResult from(Intent intent) {
        if (intent == null || !intent.hasExtra(XGPushBaseReceiver.EXTRA_CONTENT)) {
            return null;
        }
        return new XGPushClickedResult(intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT),
                intent.getIntExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0));
    }

    public String getContent() {
        return content;
    }

    public int getActionType() {
        return actionType;
    }
}
