package cn.ixvezo.calendar.bean.wuhou;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("wuhou_tra")
    @Expose
    private String wuhouTra;
    @SerializedName("picture_tra")
    @Expose
    private String picTra;
    @SerializedName("wuhou")
    @Expose
    private String wuhou;
    @SerializedName("picture")
    @Expose
    private String picture;

    /**
     * @return The wuhouTra
     */
    public String getWuhouTra() {
        return wuhouTra;
    }

    /**
     * @param wuhouTra The wuhou_tra
     */
    public void setWuhouTra(String wuhouTra) {
        this.wuhouTra = wuhouTra;
    }

    /**
     * @return The picTra
     */
    public String getPicTra() {
        return picTra;
    }

    /**
     * @param picTra The picture_tra
     */
    public void setPicTra(String picTra) {
        this.picTra = picTra;
    }

    /**
     * @return The wuhou
     */
    public String getWuhou() {
        return wuhou;
    }

    /**
     * @param wuhou The wuhou
     */
    public void setWuhou(String wuhou) {
        this.wuhou = wuhou;
    }

    /**
     * @return The picture
     */
    public String getPicture() {
        return picture;
    }

    /**
     * @param picture The picture
     */
    public void setPicture(String picture) {
        this.picture = picture;
    }
}
