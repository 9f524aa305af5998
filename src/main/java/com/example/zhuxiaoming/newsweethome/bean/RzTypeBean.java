package com.example.zhuxiaoming.newsweethome.bean;

/**
 * One certification type of a class, with its yearly price.
 */
public class RzTypeBean {
    private String text;
    private float price;
    private int code;
    private int classCode;

    public String getText() {
        return text;
    }

    public float getPrice() {
        return price;
    }

    public int getCode() {
        return code;
    }

    public int getClassCode() {
        return classCode;
    }
}
