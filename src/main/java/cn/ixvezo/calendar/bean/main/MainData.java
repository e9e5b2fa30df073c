package cn.ixvezo.calendar.bean.main;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MainData {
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
