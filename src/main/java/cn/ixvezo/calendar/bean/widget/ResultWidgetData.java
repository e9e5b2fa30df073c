/*
 * Widget reply wrapping one Data object, this package's own type, under "data" next to res and
 * msg.
 */
package cn.ixvezo.calendar.bean.widget;

import cn.ixvezo.calendar.bean.ResultData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultWidgetData extends ResultData {
    @SerializedName(value = "data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
