/*
 * Represents one bookmarked content entry decoded by Gson, with every field tied to a snake_case
 * JSON key through @SerializedName. Text comes in pairs of _sim and _tra variants, the same
 * pairing that widget Content chooses between with its isTraditional flag. The nested date field
 * is parsed into the Date class of this package, which in turn splits its date and lunar strings
 * into parts. Counters and flags for bookmarks, likes and comments are carried alongside the
 * content fields.
 */
package cn.ixvezo.calendar.bean.userbookmark;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName(value = "id")
    @Expose
    private Integer id;
    @SerializedName(value = "title")
    @Expose
    private String title;
    @SerializedName(value = "title_tra")
    @Expose
    private String titleTra;
    @SerializedName(value = "type")
    @Expose
    private Integer type;
    /**
     * Each _sim field has a _tra twin below; code that shows one variant must pick the matching
     * one for every text, as widget Content.getPerson does for the person field.
     */
    @SerializedName(value = "words_sim")
    @Expose
    private String wordsSim;
    @SerializedName(value = "words_tra")
    @Expose
    private String wordsTra;
    @SerializedName(value = "person_sim")
    @Expose
    private String personSim;
    @SerializedName(value = "person_tra")
    @Expose
    private String personTra;
    @SerializedName(value = "picture")
    @Expose
    private String picture;
    @SerializedName(value = "audio")
    @Expose
    private String audio;
    @SerializedName(value = "video")
    @Expose
    private String video;
    @SerializedName(value = "note_sim")
    @Expose
    private String noteSim;
    @SerializedName(value = "note_tra")
    @Expose
    private String noteTra;
    @SerializedName(value = "used_date")
    @Expose
    private String usedDate;
    /**
     * Decoded from a nested JSON object into this package's Date class, not from a plain string;
     * it is null when the key is absent, so anything derived from it needs a null check first.
     */
    @SerializedName(value = "date")
    @Expose
    private Date date;
    /**
     * Boolean and Integer wrappers stay null when the server omits a key, since Gson leaves unset
     * fields at their default; unboxing getBookmarked() or getBookmarkedCount() straight into a
     * primitive would then throw NullPointerException.
     */
    @SerializedName(value = "bookmarked")
    @Expose
    private Boolean bookmarked;
    /**
     * bookmarkedCount, likeCount and commentCount are taken as received; no method here adjusts
     * them when bookmarked or liked is changed through a setter.
     */
    @SerializedName(value = "bookmarked_count")
    @Expose
    private Integer bookmarkedCount;
    @SerializedName(value = "like_count")
    @Expose
    private Integer likeCount;
    @SerializedName(value = "liked")
    @Expose
    private Boolean liked;
    @SerializedName(value = "comment_count")
    @Expose
    private Integer commentCount;
    /**
     * shareUrl is a plain string passed through as received; nothing here checks its form.
     */
    @SerializedName(value = "share_url")
    @Expose
    private String shareUrl;

    /**
     * Setters change this instance in place, so every holder of the same reference sees the
     * updated likeCount or liked value.
     */
    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Boolean getLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getWordsSim() {
        return wordsSim;
    }

    public void setWordsSim(String wordsSim) {
        this.wordsSim = wordsSim;
    }

    public String getWordsTra() {
        return wordsTra;
    }

    public void setWordsTra(String wordsTra) {
        this.wordsTra = wordsTra;
    }

    public String getPersonSim() {
        return personSim;
    }

    public void setPersonSim(String personSim) {
        this.personSim = personSim;
    }

    public String getPersonTra() {
        return personTra;
    }

    public void setPersonTra(String personTra) {
        this.personTra = personTra;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getNoteSim() {
        return noteSim;
    }

    public void setNoteSim(String noteSim) {
        this.noteSim = noteSim;
    }

    public String getNoteTra() {
        return noteTra;
    }

    public void setNoteTra(String noteTra) {
        this.noteTra = noteTra;
    }

    public String getUsedDate() {
        return usedDate;
    }

    public void setUsedDate(String usedDate) {
        this.usedDate = usedDate;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Boolean getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(Boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public Integer getBookmarkedCount() {
        return bookmarkedCount;
    }

    public void setBookmarkedCount(Integer bookmarkedCount) {
        this.bookmarkedCount = bookmarkedCount;
    }

    /**
     * Builds a debug string in field order; string fields are wrapped in single quotes and null
     * prints as null, while likeCount and liked are not included.
     */
    @Override
    public String toString() {
        return "Data{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", titleTra='" + titleTra + '\'' +
                ", type=" + type +
                ", wordsSim='" + wordsSim + '\'' +
                ", wordsTra='" + wordsTra + '\'' +
                ", personSim='" + personSim + '\'' +
                ", personTra='" + personTra + '\'' +
                ", picture='" + picture + '\'' +
                ", audio='" + audio + '\'' +
                ", video='" + video + '\'' +
                ", noteSim='" + noteSim + '\'' +
                ", noteTra='" + noteTra + '\'' +
                ", usedDate='" + usedDate + '\'' +
                ", date=" + date +
                ", bookmarked=" + bookmarked +
                ", bookmarkedCount=" + bookmarkedCount +
                ", commentCount=" + commentCount +
                ", shareUrl='" + shareUrl + '\'' +
                '}';
    }

    /**
     * The titleTra and shareUrl accessors sit after toString but behave like the others: direct
     * field reads and writes.
     */
    public String getTitleTra() {
        return titleTra;
    }

    public void setTitleTra(String titleTra) {
        this.titleTra = titleTra;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
