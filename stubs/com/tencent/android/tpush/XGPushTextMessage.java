package com.tencent.android.tpush;

/** Stand-in for the XG push SDK's (not served) pass-through message: its text. */
public class XGPushTextMessage {

    private final String content;

    XGPushTextMessage(String content) {
        this.content = content == null ? "" : content;
    }

    public String getContent() {
        return content;
    }
}
