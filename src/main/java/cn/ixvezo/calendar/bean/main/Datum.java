/*
 * Holds one calendar day as parsed by Gson: a date, wuhou texts and pictures in simplified and
 * traditional forms, a lunar text and the day's Content. Date parts come from splitting date on
 * "-" and lunar parts from splitting lunar on "/", and both are recomputed on each call. The two
 * timestamp methods join the date parts into text for DateUtils.parseTime. The class is
 * Serializable, which also needs the embedded Content to be Serializable.
 */
package cn.ixvezo.calendar.bean.main;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.handmark.pulltorefresh.library.extras.viewpager.DateUtils;

import java.io.Serializable;

public class Datum implements Serializable {

    @Expose
    @SerializedName(value = "id")
    private Integer id;
    @Expose
    @SerializedName(value = "date")
    private String date;
    @Expose
    @SerializedName(value = "wuhou")
    private String wuhou;
    @Expose
    @SerializedName(value = "wuhou_tra")
    private String wuhouTra;
    @Expose
    @SerializedName(value = "wuhou_picture")
    private String wuhouPic;
    @Expose
    @SerializedName(value = "wuhou_picture_tra")
    private String wuhouPicTra;
    @Expose
    @SerializedName(value = "lunar")
    private String lunar;
    @Expose
    @SerializedName(value = "content")
    private Content content;

    public Datum() {
    }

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

    @Override
    public String toString() {
        return "Datum{" +
                "id=" + id +
                ", date='" + date + '\'' +
                ", wuhou='" + wuhou + '\'' +
                ", wuhouTra='" + wuhouTra + '\'' +
                ", wuhouPic='" + wuhouPic + '\'' +
                ", wuhouPicTra='" + wuhouPicTra + '\'' +
                ", lunar='" + lunar + '\'' +
                ", content=" + content +
                ", timeStamp=" + timeStamp +
                ", year='" + year + '\'' +
                ", month='" + month + '\'' +
                ", day='" + day + '\'' +
                ", lunarYear='" + lunarYear + '\'' +
                ", lunarMonth='" + lunarMonth + '\'' +
                ", lunarDay='" + lunarDay + '\'' +
                ", Zodiac='" + Zodiac + '\'' +
                '}';
    }

    /**
     * Parameter order is wuhou, wuhouPic, wuhouTra, wuhouPicTra, which differs from the field
     * order, so callers must pass the picture before the traditional text.
     */
    public Datum(Integer id, String date, String wuhou, String wuhouPic, String wuhouTra, String wuhouPicTra, String lunar, Content content) {
        this.id = id;
        this.date = date;
        this.wuhou = wuhou;
        this.wuhouTra = wuhouTra;
        this.wuhouPic = wuhouPic;
        this.wuhouPicTra = wuhouPicTra;
        this.lunar = lunar;
        this.content = content;
    }

    public String getWuhouPic() {
        return wuhouPic;
    }

    public void setWuhouPic(String wuhouPic) {
        this.wuhouPic = wuhouPic;
    }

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

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Builds the month and day at midnight without the year and passes it with the pattern "MM-dd
     * HH:mm:ss", so date "2020-03-05" gives "03-05 00:00:00".
     */
    public long getTimeStamp() {
        return DateUtils.parseTime(getMonth() + "-" + getDay() + " " + "00:00:00", "MM-dd HH:mm:ss");
    }

    private
    @SerializedName(value = "liked")
    boolean liked;

    /**
     * Same build with the year in front: "2020-03-05" gives "2020-03-05 00:00:00", parsed with
     * "yyyy-MM-dd HH:mm:ss".
     */
    public long getTimeStampWithYear() {
        return DateUtils.parseTime(getYear() + "-" + getMonth() + "-" + getDay() + " " + "00:00:00", "yyyy-MM-dd HH:mm:ss");
    }

    private long timeStamp;
    /**
     * toString prints these fields, but the getters below compute from date and lunar on each call
     * and do not store into them.
     */
    private String year, month, day, lunarYear, lunarMonth, lunarDay, Zodiac;

    /**
     * date must be non-null. "2020-03-05" splits into "2020", "03" and "05"; a shorter date such
     * as "2020" leaves month and day as "", and text made only of "-" splits to zero parts and
     * gives "".
     */
    public String getYear() {
        return date.split("-").length != 0 ? date.split("-")[0] : "";
    }

    public String getMonth() {
        return date.split("-").length > 1 ? date.split("-")[1] : "";
    }

    public String getDay() {
        return date.split("-").length > 2 ? date.split("-")[2] : "";
    }

    /**
     * lunar must be non-null and is read as four "/" parts in the order lunar year, zodiac, lunar
     * month, lunar day, so "A/B/C/D" gives "A", "B", "C" and "D" from the four getters; missing
     * trailing parts give "".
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
}
