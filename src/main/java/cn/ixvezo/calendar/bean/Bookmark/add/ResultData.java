package cn.ixvezo.calendar.bean.Bookmark.add;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultData {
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
