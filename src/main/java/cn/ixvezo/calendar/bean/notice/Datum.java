/*
 * One notice item in the list reply: a numeric id, the created_at text kept unparsed, and a nested
 * Content object. Each is null when its key is absent.
 */
package cn.ixvezo.calendar.bean.notice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {
    @SerializedName(value = "id")
    @Expose
    private Integer id;
    @SerializedName(value = "created_at")
    @Expose
    private String createdAt;
    @SerializedName(value = "content")
    @Expose
    private Content content;

    public Integer getId() {
        return id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Content getContent() {
        return content;
    }
}
