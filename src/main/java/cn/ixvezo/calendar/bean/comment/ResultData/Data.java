/*
 * Payload of a comment reply: only the comment_id key, kept as an Integer that is null if absent.
 */
package cn.ixvezo.calendar.bean.comment.ResultData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName(value = "comment_id")
    @Expose
    private Integer commentId;

    public Integer getCommentId() {
        return commentId;
    }
}
