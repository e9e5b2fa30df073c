/*
 * Groups a content id, the id of a comment being referred to, and that comment's author nickname,
 * portrait and text into one mutable object with plain getters and setters.
 */
package cn.ixvezo.calendar.bean.comment;

public class CommentForIntent {
    /**
     * Package-private fields, so classes in this package can read them without the accessors; the
     * constructor's toCommentId is kept in mToCommentId.
     */
    int contentId, mToCommentId;
    String userNickName, userPortrait, toCommentContent;

    public CommentForIntent(int contentId, int toCommentId, String userNickName, String userPortrait, String toCommentContent) {
        this.contentId = contentId;
        this.mToCommentId = toCommentId;
        this.userNickName = userNickName;
        this.userPortrait = userPortrait;
        this.toCommentContent = toCommentContent;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getToCommentId() {
        return mToCommentId;
    }

    public void setToCommentId(int toCommentId) {
        this.mToCommentId = toCommentId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    public String getToCommentContent() {
        return toCommentContent;
    }

    public void setToCommentContent(String toCommentContent) {
        this.toCommentContent = toCommentContent;
    }
}
