/*
 * Mutable record of a comment change on one piece of content: the content and comment ids, the
 * text, posted and deleted flags, and the comment datum itself. The six-argument constructor fills
 * every field. The four-argument one sets only the flags, the content id and the datum.
 */
package cn.ixvezo.calendar.model;

import cn.ixvezo.calendar.bean.comment.CommentDatum;

/**
 * A comment posted on, or deleted from, the content with id contentId.
 */
public class CommentItem {
    private int contentId;
    private int commentId;
    private String text;
    /**
     * The two flags are independent booleans; nothing stops both being true or both false.
     */
    private boolean posted;
    private boolean deleted;
    private CommentDatum comment;

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public boolean isPosted() {
        return posted;
    }

    public void setPosted(boolean posted) {
        this.posted = posted;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public CommentDatum getComment() {
        return comment;
    }

    public void setComment(CommentDatum comment) {
        this.comment = comment;
    }

    /**
     * Argument order differs from field order: posted, commentId, text, contentId, deleted,
     * comment; swapping the two int ids still compiles.
     */
    public CommentItem(boolean posted, int commentId, String text, int contentId, boolean deleted, CommentDatum comment) {
        this.posted = posted;
        this.commentId = commentId;
        this.text = text;
        this.contentId = contentId;
        this.deleted = deleted;
        this.comment = comment;
    }

    /**
     * This constructor leaves commentId at 0 and text null. Callers reading either must use the
     * six-argument form.
     */
    public CommentItem(boolean posted, boolean deleted,int contentId, CommentDatum comment) {
        this.posted = posted;
        this.deleted = deleted;
        this.contentId = contentId;
        this.comment = comment;
    }
}
