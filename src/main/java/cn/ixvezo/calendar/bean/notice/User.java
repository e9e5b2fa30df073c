/*
 * Sender info for notices: id, nickname and portrait only. Unlike the comment User it has no
 * certified flag and no constructor, so Gson alone fills it.
 */
package cn.ixvezo.calendar.bean.notice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName(value = "id")
    @Expose
    private Integer id;
    @SerializedName(value = "nickname")
    @Expose
    private String nickname;
    @SerializedName(value = "portrait")
    @Expose
    private String portrait;

    public Integer getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }
}
