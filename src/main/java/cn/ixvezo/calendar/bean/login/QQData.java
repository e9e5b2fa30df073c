/*
 * Holds a login response parsed by Gson, with each field bound to the JSON key named in its
 * @SerializedName. Every field carries @Expose, so each one is still read by a Gson built with
 * excludeFieldsWithoutExposeAnnotation. The class has no logic beyond getters, setters and
 * toString, so any checking of the values falls to callers.
 */
package cn.ixvezo.calendar.bean.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QQData {
    /**
     * ret, expiresIn and the three cost fields are Integer, so a key missing from the JSON leaves
     * them null; unboxing one of them to int then throws NullPointerException, so check for null
     * first.
     */
    @Expose
    @SerializedName(value = "ret")
    private Integer ret;
    @Expose
    @SerializedName(value = "openid")
    private String openid;
    /**
     * String fields also stay null when their key is absent; no default is filled in here.
     */
    @Expose
    @SerializedName(value = "access_token")
    private String accessToken;
    @Expose
    @SerializedName(value = "pay_token")
    private String payToken;
    @Expose
    @SerializedName(value = "expires_in")
    private Integer expiresIn;
    @Expose
    @SerializedName(value = "pf")
    private String pf;
    @Expose
    @SerializedName(value = "pfkey")
    private String pfkey;
    @Expose
    @SerializedName(value = "msg")
    private String msg;
    @Expose
    @SerializedName(value = "login_cost")
    private Integer loginCost;
    @Expose
    @SerializedName(value = "query_authority_cost")
    private Integer queryAuthorityCost;
    @Expose
    @SerializedName(value = "authority_cost")
    private Integer authorityCost;

    public Integer getRet() {
        return ret;
    }

    public void setRet(Integer ret) {
        this.ret = ret;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public String getPfkey() {
        return pfkey;
    }

    public void setPfkey(String pfkey) {
        this.pfkey = pfkey;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getLoginCost() {
        return loginCost;
    }

    public void setLoginCost(Integer loginCost) {
        this.loginCost = loginCost;
    }

    public Integer getQueryAuthorityCost() {
        return queryAuthorityCost;
    }

    public void setQueryAuthorityCost(Integer queryAuthorityCost) {
        this.queryAuthorityCost = queryAuthorityCost;
    }

    public Integer getAuthorityCost() {
        return authorityCost;
    }

    public void setAuthorityCost(Integer authorityCost) {
        this.authorityCost = authorityCost;
    }


    /**
     * Includes every field in plain text, both token values among them, so the returned string
     * carries those tokens wherever it is written.
     */
    @Override
    public String toString() {
        return "QQData{" +
                "ret=" + ret +
                ", openid='" + openid + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", payToken='" + payToken + '\'' +
                ", expiresIn=" + expiresIn +
                ", pf='" + pf + '\'' +
                ", pfkey='" + pfkey + '\'' +
                ", msg='" + msg + '\'' +
                ", loginCost=" + loginCost +
                ", queryAuthorityCost=" + queryAuthorityCost +
                ", authorityCost=" + authorityCost +
                '}';
    }

}
