/*
 * Login payload: the token, the user's id and whether the account is new. is_new maps to a
 * primitive boolean, so an absent key reads as false.
 */
package cn.ixvezo.calendar.bean.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName(value = "token")
    @Expose
    private String token;
    @SerializedName(value = "user_id")
    @Expose
    private Integer userId;
    @SerializedName(value = "is_new")
    @Expose
    private boolean isNew;

    public String getToken() {
        return token;
    }

    public Integer getUserId() {
        return userId;
    }

    public boolean is_new() {
        return isNew;
    }
}
