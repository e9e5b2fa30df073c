/*
 * Holds the calendar day attached to a bookmark, decoded by Gson from JSON, and derives display
 * parts from two packed strings. The dash-separated date string yields year, month and day, and
 * the slash-separated lunar string yields lunar year, zodiac, lunar month and lunar day, all
 * recomputed by splitting on each call. Timestamps are built from those parts and handed to
 * DateUtils.parseTime with a matching pattern.
 */
package cn.ixvezo.calendar.bean.userbookmark;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.handmark.pulltorefresh.library.extras.viewpager.DateUtils;

public class Date {
    @SerializedName(value = "id")
    @Expose
    private Integer id;
    @SerializedName(value = "date")
    @Expose
    private String date;
    @SerializedName(value = "wuhou")
    @Expose
    private String wuhou;
    @SerializedName(value = "wuhou_picture")
    @Expose
    private String wuhouPicture;
    @SerializedName(value = "wuhou_tra")
    @Expose
    private String wuhouTra;
    @SerializedName(value = "wuhou_picture_tra")
    @Expose
    private String wuhouPicTra;
    @SerializedName(value = "lunar")
    @Expose
    private String lunar;
    @SerializedName(value = "content_id")
    @Expose
    private Integer contentId;
    @SerializedName(value = "content_title")
    @Expose
    private String contentTitle;
    private long timeStamp;
    private String lunarYear;

    public String getWuhouTra() {
        return wuhouTra;
    }

    public void setWuhouTra(String wuhouTra) {
        this.wuhouTra = wuhouTra;
    }

    public String getWuhouPicTra() {
        return wuhouPicTra;
    }

    public void setWuhouPicTra(String wuhouPicTra) {
        this.wuhouPicTra = wuhouPicTra;
    }

    private String year;
    private String month;
    private String day;
    private String lunarMonth;
    private String lunarDay;
    private String Zodiac;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWuhou() {
        return wuhou;
    }

    public void setWuhou(String wuhou) {
        this.wuhou = wuhou;
    }

    public String getWuhouPicture() {
        return wuhouPicture;
    }

    public void setWuhouPicture(String wuhouPicture) {
        this.wuhouPicture = wuhouPicture;
    }

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    /**
     * Builds a month-day string at midnight without a year, so a date shaped "Y-M-D" gives "M-D
     * 00:00:00", parsed with "MM-dd HH:mm:ss"; the result depends on how parseTime treats the
     * absent year.
     */
    public long getTimeStamp() {
        return DateUtils.parseTime(getMonth() + "-" + getDay() + " 00:00:00", "MM-dd HH:mm:ss");
    }

    /**
     * Same as getTimeStamp but with the year included: a date "Y-M-D" becomes "Y-M-D 00:00:00",
     * parsed with pattern "yyyy-MM-dd HH:mm:ss".
     */
    public long getTimeStampWithYear() {
        return DateUtils.parseTime(getYear() + "-" + getMonth() + "-" + getDay() + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A null date yields "" from each of these three getters; otherwise the string is split on "-"
     * and indexed, so "Y-M-D" gives "Y", "M" and "D", and a string with fewer parts, such as
     * "Y-M", gives "" for the missing day.
     */
    public String getYear() {
        return date != null ? date.split("-").length != 0 ? date.split("-")[0] : "" : "";
    }

    public String getMonth() {
        return date != null ? date.split("-").length > 1 ? date.split("-")[1] : "" : "";
    }

    public String getDay() {
        return date != null ? date.split("-").length > 2 ? date.split("-")[2] : "" : "";
    }

    /**
     * Unlike the date getters, these four do not check for null, so lunar must be set before any
     * of them is called. Parts are taken by index after splitting on "/": 0 is the lunar year, 1
     * the zodiac, 2 the lunar month and 3 the lunar day, and a missing part returns "".
     */
    public String getLunarYear() {
        return lunar.split("/").length != 0 ? lunar.split("/")[0] : "";
    }

    public String getZodiac() {
        return lunar.split("/").length > 1 ? lunar.split("/")[1] : "";
    }

    public String getLunarMonth() {
        return lunar.split("/").length > 2 ? lunar.split("/")[2] : "";
    }

    public String getLunarDay() {
        return lunar.split("/").length > 3 ? lunar.split("/")[3] : "";
    }

    @Override
    public String toString() {
        return "Date{" +
                "id=" + id +
                ", date='" + date + '\'' +
                ", wuhou='" + wuhou + '\'' +
                ", wuhouPicture='" + wuhouPicture + '\'' +
                ", lunar='" + lunar + '\'' +
                ", contentId=" + contentId +
                ", contentTitle='" + contentTitle + '\'' +
                '}';
    }
}
