package cn.ixvezo.calendar.bean.UserInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @SerializedName(value = "res")
    @Expose
    private Integer res;
    @SerializedName(value = "msg")
    @Expose
    private String msg;
    @SerializedName(value = "data")
    @Expose
    private Data data;

    public Integer getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }
}
