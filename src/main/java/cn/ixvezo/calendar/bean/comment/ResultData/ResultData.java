/*
 * Comment reply; it extends the base class by its full name because this class reuses the simple
 * name ResultData.
 */
package cn.ixvezo.calendar.bean.comment.ResultData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultData extends cn.ixvezo.calendar.bean.ResultData {
    @SerializedName(value = "data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
