package cn.ixvezo.calendar.model;

import cn.ixvezo.calendar.bean.comment.CommentDatum;

/**
 * position is stored as given. Nothing here updates it when the surrounding list changes.
 */
public class CommentItem {
    private int position;
    private int type;
    private String text;
    private boolean read;
    private boolean selected;
    private CommentDatum comment;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public CommentDatum getComment() {
        return comment;
    }

    public void setComment(CommentDatum comment) {
        this.comment = comment;
    }

    public CommentItem(boolean read, int type, String text, int position, boolean selected, CommentDatum comment) {
        this.read = read;
        this.type = type;
        this.text = text;
        this.position = position;
        this.selected = selected;
        this.comment = comment;
    }

    /**
     * This constructor leaves type at 0 and text null. Callers reading either must use the
     * six-argument form.
     */
    public CommentItem(boolean read, boolean selected,int position, CommentDatum comment) {
        this.read = read;
        this.selected = selected;
        this.position = position;
        this.comment = comment;
    }
}
