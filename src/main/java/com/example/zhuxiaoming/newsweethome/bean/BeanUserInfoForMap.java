/*
 * Holds one user's profile, certification, location, rating, order-count and listing data as a
 * mutable bean that is only filled and read through plain accessors. No accessor validates,
 * derives or links values, so a caller that builds the bean is responsible for keeping related
 * fields consistent. Until a setter runs, every int, float and double field reads as zero and
 * every String or List field reads as null. The class implements Serializable, so a filled
 * instance can be passed through Java object serialization as long as every value stored in it can
 * be serialized too.
 */
package com.example.zhuxiaoming.newsweethome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes each non-transient field, and every declared field here is
 * non-transient. The primitives and Strings always serialize. imgList is declared only as List, so
 * writing the bean succeeds only when the list handed to setImgList is of a serializable class
 * such as ArrayList. Otherwise, writing it throws NotSerializableException.
 */
public class BeanUserInfoForMap implements Serializable{
    private String sid;
    private String callNumber;
    private String showName;                    //用户名
    private String signString;                //个人签名
    private String userPhoto;
    private int countJy;                        //交易次数
    private String level;                          //等级
    /**
     * The int code on this line and the String on the next line are independent fields. Setting
     * one never updates the other, so a caller that changes the code must also set the matching
     * text, and the same holds for the rzTypeCode and rzTypeString pair.
     */
    private int rzClassCode;                  //认证级别代码
    private String rzClassString;            //认证级别
    private int rzTypeCode;                  //认证方式代码
    private String rzTypeString;              //认证方式
    private String uName;                      //用户真实名称
    private String uSex;                       //用户性别
    private int uAge;
    private int rzBx;
    /**
     * The current position and the work position are two separate double pairs, and no code here
     * relates one to the other. Each pair reads 0.0, 0.0 until set, and that default cannot be
     * told apart from a real coordinate of zero.
     */
    private double curLat;                //用户当前位置纬度
    private double curLon;                //用户当前位置经度
    private double gLat;                   //工作地点纬度
    private double gLon;                   //工作地点经度
    private String uBornPlace;          //用户籍贯
    private String gName;                 //工作名称
    private String gScope;                 //业务范围
    private String gAdress;                //工作地点
    private String rzTime;                  //认证时间
    private String expireTime;             //过期时间
    private int rzState;
    private String rzStateString;
    private int countForPinJia;                   //评价总数
    /**
     * These three averages are kept as float, which holds about seven significant digits, so a
     * value such as 14/3 is stored as 4.6666665.
     */
    private float countForGczlStar;             //平均工程质量
    private float countForCssxStar;            //平均准时上线
    private float countForFwtdStar;            //平均服务态度
    private int countForGid;                     //工单总数
    /**
     * Kept as float, so an amount such as 0.1 is held as the nearest float value rather than
     * exactly. Sums built from it carry that rounding.
     */
    private float countForGidFee;                //已接单的待收款总数
    private int referenceFeeUnit;             //标准费用单位代码
    private String referenceFeeString;          //标准费用
    private String referenceContent;               //参考说明
    private String lastPinjiaRenPhoto;                 //最新评价人头像
    private String lastPinjiaRenShowName;              //新显示评价人显示名称
    private String lastPinjiaRenContent;                 //最新评价人内容
    /**
     * Null until setImgList is called. The bean stores and returns the caller's list object
     * itself.
     */
    private List<String> imgList;
    private String marketIntro;

    public String getMarketIntro() {
        return marketIntro;
    }

    public void setMarketIntro(String marketIntro) {
        this.marketIntro = marketIntro;
    }

    /**
     * Reads marketServer, whose field is declared further down the class. Field order does not
     * affect access in Java, and the value is null until its setter runs.
     */
    public String getMarketServer() {
        return marketServer;
    }

    public void setMarketServer(String marketServer) {
        this.marketServer = marketServer;
    }

    public String getMarketCallPhone() {
        return marketCallPhone;
    }

    public void setMarketCallPhone(String marketCallPhone) {
        this.marketCallPhone = marketCallPhone;
    }

    /**
     * Declared after the accessors that use them. Both start as null, like marketIntro.
     */
    private String marketServer;
    private String marketCallPhone;

    public float getCountForGczlStar() {
        return countForGczlStar;
    }

    public void setCountForGczlStar(float countForGczlStar) {
        this.countForGczlStar = countForGczlStar;
    }

    public float getCountForCssxStar() {
        return countForCssxStar;
    }

    public void setCountForCssxStar(float countForCssxStar) {
        this.countForCssxStar = countForCssxStar;
    }

    public float getCountForFwtdStar() {
        return countForFwtdStar;
    }

    public void setCountForFwtdStar(float countForFwtdStar) {
        this.countForFwtdStar = countForFwtdStar;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getSignString() {
        return signString;
    }

    public void setSignString(String signString) {
        this.signString = signString;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getCountJy() {
        return countJy;
    }

    public void setCountJy(int countJy) {
        this.countJy = countJy;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getRzClassCode() {
        return rzClassCode;
    }

    public void setRzClassCode(int rzClassCode) {
        this.rzClassCode = rzClassCode;
    }

    public String getRzClassString() {
        return rzClassString;
    }

    public void setRzClassString(String rzClassString) {
        this.rzClassString = rzClassString;
    }

    public int getRzTypeCode() {
        return rzTypeCode;
    }

    public void setRzTypeCode(int rzTypeCode) {
        this.rzTypeCode = rzTypeCode;
    }

    public String getRzTypeString() {
        return rzTypeString;
    }

    public void setRzTypeString(String rzTypeString) {
        this.rzTypeString = rzTypeString;
    }

    /**
     * java.beans.Introspector keeps the name as UName because the two letters after get are
     * capitals, so bean tools see property UName rather than uName. The same applies to USex,
     * UAge, GLat, GLon, UBornPlace, GName, GScope and GAdress.
     */
    public String getUName() {
        return uName;
    }

    public void setUName(String uName) {
        this.uName = uName;
    }

    public String getUSex() {
        return uSex;
    }

    public void setUSex(String uSex) {
        this.uSex = uSex;
    }

    public int getUAge() {
        return uAge;
    }

    public void setUAge(int uAge) {
        this.uAge = uAge;
    }

    public int getRzBx() {
        return rzBx;
    }

    public void setRzBx(int rzBx) {
        this.rzBx = rzBx;
    }

    public double getCurLat() {
        return curLat;
    }

    public void setCurLat(double curLat) {
        this.curLat = curLat;
    }

    public double getCurLon() {
        return curLon;
    }

    public void setCurLon(double curLon) {
        this.curLon = curLon;
    }

    public double getGLat() {
        return gLat;
    }

    public void setGLat(double gLat) {
        this.gLat = gLat;
    }

    public double getGLon() {
        return gLon;
    }

    public void setGLon(double gLon) {
        this.gLon = gLon;
    }

    public String getUBornPlace() {
        return uBornPlace;
    }

    public void setUBornPlace(String uBornPlace) {
        this.uBornPlace = uBornPlace;
    }

    public String getGName() {
        return gName;
    }

    public void setGName(String gName) {
        this.gName = gName;
    }

    public String getGScope() {
        return gScope;
    }

    public void setGScope(String gScope) {
        this.gScope = gScope;
    }

    public String getGAdress() {
        return gAdress;
    }

    public void setGAdress(String gAdress) {
        this.gAdress = gAdress;
    }

    public String getRzTime() {
        return rzTime;
    }

    public void setRzTime(String rzTime) {
        this.rzTime = rzTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getRzState() {
        return rzState;
    }

    public void setRzState(int rzState) {
        this.rzState = rzState;
    }

    public String getRzStateString() {
        return rzStateString;
    }

    public void setRzStateString(String rzStateString) {
        this.rzStateString = rzStateString;
    }

    public int getCountForPinJia() {
        return countForPinJia;
    }

    public void setCountForPinJia(int countForPinJia) {
        this.countForPinJia = countForPinJia;
    }

    /**
     * Overload of the float setter for the same field. A call with an int argument binds here and
     * the value is widened to float, which is exact only up to 16,777,216, so 16,777,217 would be
     * stored as 16,777,216. The only getter still returns float.
     */
    public void setCountForGczlStar(int countForGczlStar) {
        this.countForGczlStar = countForGczlStar;
    }

    /**
     * Same widening as the int overload above: an int argument lands here and is stored as float
     * in countForCssxStar.
     */
    public void setCountForCssxStar(int countForCssxStar) {
        this.countForCssxStar = countForCssxStar;
    }

    /**
     * Same widening as the other int overloads: an int argument lands here and is stored as float
     * in countForFwtdStar.
     */
    public void setCountForFwtdStar(int countForFwtdStar) {
        this.countForFwtdStar = countForFwtdStar;
    }

    public int getCountForGid() {
        return countForGid;
    }

    public void setCountForGid(int countForGid) {
        this.countForGid = countForGid;
    }

    public float getCountForGidFee() {
        return countForGidFee;
    }

    public void setCountForGidFee(float countForGidFee) {
        this.countForGidFee = countForGidFee;
    }

    public int getReferenceFeeUnit() {
        return referenceFeeUnit;
    }

    public void setReferenceFeeUnit(int referenceFeeUnit) {
        this.referenceFeeUnit = referenceFeeUnit;
    }

    public String getReferenceFeeString() {
        return referenceFeeString;
    }

    public void setReferenceFeeString(String referenceFeeString) {
        this.referenceFeeString = referenceFeeString;
    }

    public String getReferenceContent() {
        return referenceContent;
    }

    public void setReferenceContent(String referenceContent) {
        this.referenceContent = referenceContent;
    }

    public String getLastPinjiaRenPhoto() {
        return lastPinjiaRenPhoto;
    }

    public void setLastPinjiaRenPhoto(String lastPinjiaRenPhoto) {
        this.lastPinjiaRenPhoto = lastPinjiaRenPhoto;
    }

    public String getLastPinjiaRenShowName() {
        return lastPinjiaRenShowName;
    }

    public void setLastPinjiaRenShowName(String lastPinjiaRenShowName) {
        this.lastPinjiaRenShowName = lastPinjiaRenShowName;
    }

    public String getLastPinjiaRenContent() {
        return lastPinjiaRenContent;
    }

    public void setLastPinjiaRenContent(String lastPinjiaRenContent) {
        this.lastPinjiaRenContent = lastPinjiaRenContent;
    }

    /**
     * Returns the stored reference without copying, so changes the caller makes to the list show
     * up in this bean. The result is null if no list was ever set.
     */
    public List<String> getImgList() {
        return imgList;
    }

    /**
     * Keeps the given reference as is, with no copy and no null check, so the caller and the bean
     * share one list afterwards.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }
}
