/*
 * Reply holding a list of Datum items under "data" beside res and msg; the list is null when the
 * key is missing.
 */
package cn.ixvezo.calendar.bean.main;

import java.util.List;

import cn.ixvezo.calendar.bean.ResultData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MainData extends ResultData {
    @SerializedName(value = "data")
    @Expose
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
