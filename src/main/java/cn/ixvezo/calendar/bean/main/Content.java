/*
 * Holds one content item, parsed by Gson or built through its constructors. It is Serializable so
 * that it can be passed whole, as main Datum needs when it embeds one. Simplified and traditional
 * variants sit in paired fields, and getPerson and getWork split the chosen person text on "/"
 * into its first and second parts. getBookmarkCount never returns a negative, while the note
 * getters turn a null note into text. The TYPE_ and ARTICLE constants name values for the type and
 * isArticle fields.
 */
package cn.ixvezo.calendar.bean.main;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Content implements Serializable {
    /**
     * Named values 1 to 5 for the type field; nothing in this class checks type against them.
     */
    public static final int TYPE_WORD = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_MUSIC = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_JIEQI = 5;

    /**
     * Named values for isArticle; since isArticle is an int, an unset value reads 0, the same as
     * NOT_ARTICLE.
     */
    public static final int ARTICLE = 1;
    public static final int NOT_ARTICLE = 0;

    @Expose
    @SerializedName(value = "id")
    private Integer id;
    @Expose
    @SerializedName(value = "title")
    private String title;
    @Expose
    @SerializedName(value = "title_tra")
    private String titleTra;
    @Expose
    @SerializedName(value = "type")
    private Integer type;
    @Expose
    @SerializedName(value = "words_sim")
    private String wordsSim;
    @Expose
    @SerializedName(value = "words_tra")
    private String wordsTra;
    @Expose
    @SerializedName(value = "person_sim")
    private String personSim;
    @Expose
    @SerializedName(value = "person_tra")
    private String personTra;
    @Expose
    @SerializedName(value = "picture")
    private String picture;
    @Expose
    @SerializedName(value = "audio")
    private String audio;
    @Expose
    @SerializedName(value = "video")
    private String video;
    @Expose
    @SerializedName(value = "note_sim")
    private String noteSim;
    @Expose
    @SerializedName(value = "note_tra")
    private String noteTra;
    @Expose
    @SerializedName(value = "share_url")
    private String shareUrl;

    @Expose
    @SerializedName(value = "bookmarked")
    private boolean collected;
    @Expose
    @SerializedName(value = "liked")
    private boolean liked;
    /**
     * These int counts default to 0 when their key is absent, unlike the Integer id and type,
     * which stay null.
     */
    @Expose
    @SerializedName(value = "bookmarked_count")
    private int bookmarkCount;
    @Expose
    @SerializedName(value = "like_count")
    private int likeCount;
    @Expose
    @SerializedName(value = "comment_count")
    private int commentCount;
    @SerializedName(value = "is_article")
    private int isArticle;

    /**
     * Gson writes bookmarkCount straight into the field and bypasses setBookmarkCount, so
     * negatives are clamped here as well. For example, a stored -3 is reset to 0, 0 is returned,
     * and the field keeps 0 afterward.
     */
    public int getBookmarkCount() {
        if (bookmarkCount <= 0)
            bookmarkCount = 0;
        return bookmarkCount;
    }

    /**
     * Copies every argument as given, so a negative bookmarkCount stays stored until
     * getBookmarkCount clamps it; is_article goes to isArticle.
     */
    public Content(Integer id, String title, String titleTra, Integer type, String wordsSim, String wordsTra, String personSim, String personTra, String picture, String audio, String video, String noteSim, String noteTra, String shareUrl, boolean collected, boolean liked, int bookmarkCount, int likeCount, int commentCount, int is_article) {
        this.id = id;
        this.title = title;
        this.titleTra = titleTra;
        this.type = type;
        this.wordsSim = wordsSim;
        this.wordsTra = wordsTra;
        this.personSim = personSim;
        this.personTra = personTra;
        this.picture = picture;
        this.audio = audio;
        this.video = video;
        this.noteSim = noteSim;
        this.noteTra = noteTra;
        this.shareUrl = shareUrl;
        this.collected = collected;
        this.liked = liked;
        this.bookmarkCount = bookmarkCount;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        isArticle = is_article;
    }

    public Content() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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


    /**
     * Prints the raw fields, so a negative bookmarkCount from the JSON or the constructor shows
     * here until getBookmarkCount has run; liked and likeCount are not printed.
     */
    @Override
    public String toString() {
        return "Content{" +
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
                ", shareUrl='" + shareUrl + '\'' +
                ", collected=" + collected +
                ", bookmarkCount=" + bookmarkCount +
                ", commentCount=" + commentCount +
                ", is_article=" + isArticle +
                '}';
    }

    /**
     * Clamps to zero on write: -1 and 0 both store 0, and 5 stores 5.
     */
    public void setBookmarkCount(int bookmarkCount) {
        this.bookmarkCount = bookmarkCount <= 0 ? 0 : bookmarkCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    /**
     * Takes personTra when traditional is true, else personSim, and returns the part before the
     * first "/", so "A/B" gives "A". The chosen field must be non-null. Zero parts occur only for
     * text made of slashes alone, such as "//".
     */
    public String getPerson(boolean traditional) {
        String result = traditional ? getPersonTra() : getPersonSim();
        String[] sp = result.split("/");//包含的归属人
        if (sp.length == 0) return "";
        return sp[0];
    }

    /**
     * Uses the same source text as getPerson but returns the second "/" part: "A/B" gives "B",
     * "A/B/C" also gives "B", and "A" or "A/" gives "" because fewer than two parts remain.
     */
    public String getWork(boolean traditional) {

        String result = traditional ? getPersonTra() : getPersonSim();
        String[] sp = result.split("/");//包含的原作品

        if (sp.length < 2) return "";
        return sp[1];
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
        // Concatenating with "" turns a null note into the text "null" instead of returning null;
        // a non-null note comes back unchanged.
        return noteSim + "";
    }

    public void setNoteSim(String noteSim) {
        this.noteSim = noteSim;
    }

    public String getNoteTra() {
        // Same conversion as getNoteSim, applied to the traditional note.
        return noteTra + "";
    }

    public void setNoteTra(String noteTra) {
        this.noteTra = noteTra;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getIsArticle() {
        return isArticle;
    }

    public void setIsArticle(int isArticle) {
        this.isArticle = isArticle;
    }
}
