/*
 * Has only getters and no setters or constructor taking values, so its private fields can be set
 * only by reflection, for example by a JSON parser that matches the field names.
 */
package com.example.zhuxiaoming.newsweethome.bean;

/**
 * One money detail row.
 */
public class MyMoneyDetailsBean {
    private String content;
    private float moneyCount;
    private String opTime;
    private String changeTime;

    public String getContent() {
        return content;
    }

    public float getMoneyCount() {
        return moneyCount;
    }

    public String getOpTime() {
        return opTime;
    }

    public String getChangeTime() {
        return changeTime;
    }
}
