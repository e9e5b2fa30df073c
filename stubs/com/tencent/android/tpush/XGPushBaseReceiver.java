package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the XG push SDK's (not served) receiver: a BroadcastReceiver that turns the push
 * intents it gets into callbacks. ACTION_PUSH_MESSAGE carries a pass-through message (extra
 * "xg.content") → onTextMessage. ACTION_FEEDBACK carries the result of an operation, chosen by the
 * int extra "xg.feedback": 1 register, 2 unregister, 3 set tag, 4 delete tag (with "xg.error" and
 * "xg.tag"), 5 notification clicked, 6 notification shown (with "xg.content" and, for a click,
 * "xg.action_type", 0 = opened).
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    static final String EXTRA_CONTENT = "xg.content";
    static final String EXTRA_ACTION_TYPE = "xg.action_type";
    static final String EXTRA_FEEDBACK = "xg.feedback";
    static final String EXTRA_ERROR = "xg.error";
    static final String EXTRA_TAG = "xg.tag";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(EXTRA_CONTENT)));
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            int error = intent.getIntExtra(EXTRA_ERROR, 0);
            String tag = intent.getStringExtra(EXTRA_TAG);
            switch (intent.getIntExtra(EXTRA_FEEDBACK, 0)) {
                case 1: onRegisterResult(context, error, new XGPushRegisterResult()); break;
                case 2: onUnregisterResult(context, error); break;
                case 3: onSetTagResult(context, error, tag); break;
                case 4: onDeleteTagResult(context, error, tag); break;
                case 5: onNotifactionClickedResult(context, XGPushClickedResult.from(intent)); break;
                case 6: onNotifactionShowedResult(context, new XGPushShowedResult()); break;
                default: break;
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tag);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tag);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
