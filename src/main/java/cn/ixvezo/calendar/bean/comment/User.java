/*
 * Author data shown with a comment, either filled by Gson from id, portrait, nickname and
 * certified, or built directly through the constructor.
 */
package cn.ixvezo.calendar.bean.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName(value = "id")
    @Expose
    private Integer id;
    @SerializedName(value = "portrait")
    @Expose
    private String portrait;
    @SerializedName(value = "nickname")
    @Expose
    private String nickname;
    @SerializedName(value = "certified")
    @Expose
    private int certified;

    /**
     * Takes an int id that autoboxes into the Integer field, so a User built here never has a null
     * id, unlike one parsed from JSON without id.
     */
    public User(int id, String portrait, String nickname, int certified) {
        this.id = id;
        this.portrait = portrait;
        this.nickname = nickname;
        this.certified = certified;
    }

    @Override
    public String toString() {
        // The two strings are quoted so that an empty nickname shows as '' and does not vanish
        // from the output.
        return "User{id=" + id + ", nickname='" + nickname + "', portrait='" + portrait + "', certified=" + certified + "}";
    }

    public Integer getId() {
        return id;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getNickname() {
        return nickname;
    }

    public int getCertified() {
        return certified;
    }
}
