/*
 * Holds one comment as parsed by Gson, with each field bound to the JSON key in its
 * @SerializedName; it can also be built through its all-field constructor. toComment nests another
 * CommentDatum of the same shape, so a comment can carry another comment under to_comment, which
 * may itself hold one.
 */
package cn.ixvezo.calendar.bean.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentDatum {

    @Expose
    @SerializedName(value = "id")
    private Integer id;
    /**
     * likes arrives as a String, not a number, so any arithmetic on it needs parsing first.
     */
    @Expose
    @SerializedName(value = "likes")
    private String likes;
    @Expose
    @SerializedName(value = "content")
    private String content;
    @Expose
    @SerializedName(value = "created_at")
    private String createdAt;
    @Expose
    @SerializedName(value = "user")
    private User user;
    /**
     * A primitive boolean, so it reads false when the key is missing; its getter is isLikedByMe
     * and its setter is setLikedByMe.
     */
    @Expose
    @SerializedName(value = "is_liked_by_me")
    private boolean isLikedByMe;
    @Expose
    @SerializedName(value = "to_comment")
    private CommentDatum toComment;

    public boolean isLikedByMe() {
        return isLikedByMe;
    }

    public CommentDatum(Integer id, String likes, String content, String createdAt, User user, boolean isLikedByMe, CommentDatum toComment) {
        this.id = id;
        this.likes = likes;
        this.content = content;
        this.createdAt = createdAt;
        this.user = user;
        this.isLikedByMe = isLikedByMe;
        this.toComment = toComment;
    }


    /**
     * Leaves out toComment, so nested comments are not printed; user is printed through its own
     * toString.
     */
    @Override
    public String toString() {
        return "CommentDatum{" +
                "id=" + id +
                ", likes='" + likes + '\'' +
                ", content='" + content + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", user=" + user +
                ", isLikedByMe=" + isLikedByMe +
                '}';
    }

    public void setLikedByMe(boolean likedByMe) {
        isLikedByMe = likedByMe;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public CommentDatum getToComment() {
        return toComment;
    }

    public void setToComment(CommentDatum toComment) {
        this.toComment = toComment;
    }

}
