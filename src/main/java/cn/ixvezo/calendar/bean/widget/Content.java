/*
 * Carries the content piece shown by the widget, bound by Gson from JSON through @SerializedName
 * keys, with its text in _sim and _tra pairs. Apart from plain accessors, getPerson and getWork
 * pick the person string that matches an isTraditional flag and split it on "/" into two parts.
 */
package cn.ixvezo.calendar.bean.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Content {
    @SerializedName(value = "title")
    @Expose
    private String title;
    @SerializedName(value = "title_tra")
    @Expose
    private String titleTra;
    /**
     * type is kept as a raw Integer; nothing in this class interprets its values.
     */
    @SerializedName(value = "type")
    @Expose
    private Integer type;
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
    /**
     * usedDate is a plain string; no parsing happens here, unlike the date and lunar getters in
     * widget Data.
     */
    @SerializedName(value = "used_date")
    @Expose
    private String usedDate;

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

    /**
     * Selects personTra when isTraditional is true and personSim otherwise; the chosen field must
     * be non-null, because split is called on it directly. Returns the part before the first "/",
     * so "A/B" gives "A"; an empty string splits into a single empty part, so "" is returned.
     */
    public String getPerson(boolean isTraditional) {
        String[] strs = (isTraditional ? getPersonTra().split("/") : getPersonSim().split("/"));
        return strs.length != 0 ? strs[0] : "";
    }

    /**
     * Returns the second "/"-separated part of the same selected string, so "A/B" gives "B", and
     * "A" with no slash gives "" because only one part exists. Parts after the second are ignored.
     */
    public String getWork(boolean isTraditional) {
        String[] strs = (isTraditional ? getPersonTra().split("/") : getPersonSim().split("/"));
        return strs.length > 1 ? strs[1] : "";
    }
}
