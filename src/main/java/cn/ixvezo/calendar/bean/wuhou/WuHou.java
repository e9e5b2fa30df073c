package cn.ixvezo.calendar.bean.wuhou;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WuHou {
    @SerializedName(value = "res")
    @Expose
    private Integer res;
    @SerializedName(value = "msg")
    @Expose
    private String msg;
    @SerializedName(value = "data")
    @Expose
    private List<Datum> data;

    public Integer getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
    }

    public List<Datum> getData() {
        return data;
    }
}
