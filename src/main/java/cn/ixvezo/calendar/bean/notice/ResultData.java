/*
 * Notice list reply; it extends the base class by its full name because both classes share the
 * simple name ResultData.
 */
package cn.ixvezo.calendar.bean.notice;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultData extends cn.ixvezo.calendar.bean.ResultData {
    @SerializedName(value = "data")
    @Expose
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
