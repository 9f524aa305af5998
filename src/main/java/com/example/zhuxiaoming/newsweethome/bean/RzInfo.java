/*
 * Holds rz data in public fields with no accessors; each starts as an empty string or zero, so a
 * new instance has no nulls until one is assigned.
 */
package com.example.zhuxiaoming.newsweethome.bean;

public class RzInfo {
    public String sid = "";
    public String callNumber = "";//手机号
    public int rzClass = 0;
    public int rzType = 0;
    public int nf = 0;
    public int bx = 0;
    public String name = "";//真实姓名
    public int sex = 0;
    public String jg = "";//籍贯
    public String regPlace = "";//所在地区
    public String idNo = "";//身份证号
    public String groupName = "";
    public String groupAdress = "";
    public String yyfw = "";//营业范围
    /**
     * Boxed Float, so unlike the other numbers these two accept null.
     */
    public Float lat = 0f;
    public Float lon = 0f;

    public String idFace = "";
    public String idBack = "";
    public String groupId = "";
    public int totalfee = 0;
}
