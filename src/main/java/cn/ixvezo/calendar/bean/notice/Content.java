/*
 * Holds one comment notice that Gson maps from JSON, binding each field to a snake_case key
 * through @SerializedName and decoding the nested user object into a User. Besides plain getters
 * and setters, every field has a with-method that assigns it and returns this, so a notice can be
 * built in one chained expression. The object keeps no state beyond its fields and checks none of
 * them.
 */
package cn.ixvezo.calendar.bean.notice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Content {
    /**
     * All fields use wrapper types, so a key missing from the JSON leaves the field null rather
     * than zero; callers that unbox the ids must check first.
     */
    @SerializedName(value = "content_id")
    @Expose
    private Integer contentId;
    @SerializedName(value = "comment_id")
    @Expose
    private Integer commentId;
    @SerializedName(value = "my_comment_id")
    @Expose
    private Integer myCommentId;
    @SerializedName(value = "comment")
    @Expose
    private String comment;
    @SerializedName(value = "my_comment")
    @Expose
    private String myComment;
    @SerializedName(value = "created_at")
    @Expose
    private String createdAt;
    @SerializedName(value = "user")
    @Expose
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Fluent setter: it assigns the same field as setUser but returns this, which allows chains
     * such as new Content().withUser(u).withComment(text).
     */
    public Content withUser(User user) {
        this.user = user;
        return this;
    }

    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public Content withContentId(Integer contentId) {
        this.contentId = contentId;
        return this;
    }

    public Integer getCommentId() {
        return commentId;
    }

    public void setCommentId(Integer commentId) {
        this.commentId = commentId;
    }

    public Content withCommentId(Integer commentId) {
        this.commentId = commentId;
        return this;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Content withComment(String comment) {
        this.comment = comment;
        return this;
    }

    public Integer getMyCommentId() {
        return myCommentId;
    }

    public void setMyCommentId(Integer myCommentId) {
        this.myCommentId = myCommentId;
    }

    public Content withMyCommentId(Integer myCommentId) {
        this.myCommentId = myCommentId;
        return this;
    }

    public String getMyComment() {
        return myComment;
    }

    public void setMyComment(String myComment) {
        this.myComment = myComment;
    }

    public Content withMyComment(String myComment) {
        this.myComment = myComment;
        return this;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Content withCreatedAt(String createdAt) {
        this.createdAt = createdAt;
        return this;
    }

}
