/*
 * Login reply: the shared res and msg plus the Data payload holding token, user id and the
 * new-account flag.
 */
package cn.ixvezo.calendar.bean.login;

import cn.ixvezo.calendar.bean.ResultData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginData extends ResultData {
    @SerializedName(value = "data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
