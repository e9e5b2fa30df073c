/*
 * Holds one widget day from JSON: the date, the wuhou text pair, a packed lunar string and the
 * nested Content, with getters that split date on "-" and lunar on "/" into indexed parts.
 */
package cn.ixvezo.calendar.bean.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName(value = "date")
    @Expose
    private String date;
    @SerializedName(value = "wuhou")
    @Expose
    private String wuhou;
    @SerializedName(value = "wuhou_tra")
    @Expose
    private String wuhouTra;
    @SerializedName(value = "lunar")
    @Expose
    private String lunar;
    @SerializedName(value = "content")
    @Expose
    private Content content;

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

    public String getWuhouTra() {
        return wuhouTra;
    }

    public void setWuhouTra(String wuhouTra) {
        this.wuhouTra = wuhouTra;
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
     * date must be non-null here, since there is no null guard, unlike in userbookmark Date. A
     * date "Y-M-D" gives year "Y", month "M" and day "D", and any missing part gives "".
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
     * lunar must be non-null; the parts by index are 0 lunar year, 1 zodiac, 2 lunar month and 3
     * lunar day, with "" for any part the string lacks.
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
