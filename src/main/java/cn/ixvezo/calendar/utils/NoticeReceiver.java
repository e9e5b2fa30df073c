/*
 * Push receiver that turns incoming text messages and notification clicks into NoticeType events
 * on the default EventBus, so subscribers react without handling push callbacks themselves.
 * Registration, tag and notification-shown callbacks are left empty.
 */
package cn.ixvezo.calendar.utils;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import cn.ixvezo.calendar.model.NoticeType;

public class NoticeReceiver extends XGPushBaseReceiver {

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult xgPushRegisterResult) {

    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tag) {

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tag) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // A message whose content contains the "点赞" text dispatches NoticeType.TYPE_LIKE. Every other
        // message dispatches NoticeType.TYPE_COMMENT.
        if(message.getContent().contains("点赞")){
            org.greenrobot.eventbus.EventBus.getDefault().post(new NoticeType(NoticeType.TYPE_LIKE));
        }else{
            org.greenrobot.eventbus.EventBus.getDefault().post(new NoticeType(NoticeType.TYPE_COMMENT));
        }
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        // Only clicks with action type 0 post an event. The content test matches onTextMessage, so
        // the same text yields the same NoticeType either way.
        if(message.getActionType() == 0) {
            if (message.getContent().contains("点赞")) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new NoticeType(NoticeType.TYPE_LIKE));
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new NoticeType(NoticeType.TYPE_COMMENT));
            }
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {

    }
}
