/*
 * Holds one record of plain fields with getters and setters and no logic. The fields are an
 * identifier, several integer scores, two photo-and-name pairs, an isNil value stored as an int,
 * and four numbered groups that each combine a time string, a content string and an image list.
 * Setters store whatever they receive, including null. The list setters keep the caller's list
 * object rather than a copy, so later edits to that list show here.
 */
package com.example.zhuxiaoming.newsweethome.bean;

import java.util.List;

public class AssessBean {

    private String gid;
    /**
     * Stored as an int with no range check; an unset value reads as 0, the same as an explicit 0.
     */
    private int gidGood;
    /**
     * The three ply fields are independent ints; nothing here combines them into a total or
     * average.
     */
    private int plyGCZL;
    private int plyFWTD;
    private int plyCSSX;
    /**
     * time1, content1 and imgList1 belong together by number; groups 2 to 4 below repeat the same
     * shape.
     */
    private String time1;
    private String content1;
    private List<String> imgList1;
    /**
     * Any int is accepted; the class does not limit it to 0 and 1.
     */
    private int isNil;
    /**
     * Photo values are strings kept exactly as given; nothing here loads or checks them.
     */
    private String xdrPhoto;
    private String jdrPhoto;
    private String xdrName;
    private String jdrName;
    private String time2;
    private String content2;
    private List<String> imgList2;
    private String time3;
    private String content3;
    private List<String> imgList3;
    private String time4;
    private String content4;
    /**
     * Unset lists stay null rather than empty, so callers that iterate any imgList field must
     * check for null first.
     */
    private List<String> imgList4;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getGidGood() {
        return gidGood;
    }

    public void setGidGood(int gidGood) {
        this.gidGood = gidGood;
    }

    public int getPlyGCZL() {
        return plyGCZL;
    }

    public void setPlyGCZL(int plyGCZL) {
        this.plyGCZL = plyGCZL;
    }

    public int getPlyFWTD() {
        return plyFWTD;
    }

    public void setPlyFWTD(int plyFWTD) {
        this.plyFWTD = plyFWTD;
    }

    public int getPlyCSSX() {
        return plyCSSX;
    }

    public void setPlyCSSX(int plyCSSX) {
        this.plyCSSX = plyCSSX;
    }

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public List<String> getImgList1() {
        return imgList1;
    }

    public void setImgList1(List<String> imgList1) {
        this.imgList1 = imgList1;
    }

    public int getIsNil() {
        return isNil;
    }

    public void setIsNil(int isNil) {
        this.isNil = isNil;
    }

    public String getXdrPhoto() {
        return xdrPhoto;
    }

    public void setXdrPhoto(String xdrPhoto) {
        this.xdrPhoto = xdrPhoto;
    }

    public String getJdrPhoto() {
        return jdrPhoto;
    }

    public void setJdrPhoto(String jdrPhoto) {
        this.jdrPhoto = jdrPhoto;
    }

    public String getXdrName() {
        return xdrName;
    }

    public void setXdrName(String xdrName) {
        this.xdrName = xdrName;
    }

    public String getJdrName() {
        return jdrName;
    }

    public void setJdrName(String jdrName) {
        this.jdrName = jdrName;
    }

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public List<String> getImgList2() {
        return imgList2;
    }

    public void setImgList2(List<String> imgList2) {
        this.imgList2 = imgList2;
    }

    public String getTime3() {
        return time3;
    }

    public void setTime3(String time3) {
        this.time3 = time3;
    }

    public String getContent3() {
        return content3;
    }

    public void setContent3(String content3) {
        this.content3 = content3;
    }

    public List<String> getImgList3() {
        return imgList3;
    }

    public void setImgList3(List<String> imgList3) {
        this.imgList3 = imgList3;
    }

    public String getTime4() {
        return time4;
    }

    public void setTime4(String time4) {
        this.time4 = time4;
    }

    public String getContent4() {
        return content4;
    }

    public void setContent4(String content4) {
        this.content4 = content4;
    }

    public List<String> getImgList4() {
        return imgList4;
    }

    public void setImgList4(List<String> imgList4) {
        this.imgList4 = imgList4;
    }
}
