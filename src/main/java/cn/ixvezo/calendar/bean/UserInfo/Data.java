/*
 * User profile that Gson fills from the "data" member of a user-info reply. Each JSON key is bound
 * to its field by @SerializedName, so a field can be renamed freely but a key cannot. Fields are
 * only read through getters, and nothing here sets them after parsing.
 */
package cn.ixvezo.calendar.bean.UserInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName(value = "id")
    @Expose
    private Integer id;
    @SerializedName(value = "nickname")
    @Expose
    private String nickname;
    @SerializedName(value = "portrait")
    @Expose
    private String portrait;
    /**
     * A primitive int, so a reply without gender reads as 0, while id, an Integer, reads as null.
     */
    @SerializedName(value = "gender")
    @Expose
    private int gender;
    @SerializedName(value = "birthday")
    @Expose
    private String birthday;
    @SerializedName(value = "tel")
    @Expose
    private String tel;
    @SerializedName(value = "location")
    @Expose
    private String location;
    @SerializedName(value = "address")
    @Expose
    private String address;
    @SerializedName(value = "device_token")
    @Expose
    private String deviceToken;
    /**
     * month and day arrive as strings, apart from birthday; nothing here parses them or checks
     * them against birthday.
     */
    @SerializedName(value = "month")
    @Expose
    private String month;
    @SerializedName(value = "day")
    @Expose
    private String day;

    public Integer getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getTel() {
        return tel;
    }

    public String getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }
}
