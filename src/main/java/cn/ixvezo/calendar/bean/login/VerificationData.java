package cn.ixvezo.calendar.bean.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerificationData {
    @SerializedName(value = "res")
    @Expose
    private Integer res;
    @SerializedName(value = "msg")
    @Expose
    private String msg;

    public Integer getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
    }
}
