package com.example.zhuxiaoming.newsweethome.bean;

/**
 * Order state texts and button labels returned after an order state change.
 */
public class GidState {
    private String sysStateDecode;
    private String gidStateDecode;
    private String btn1;
    private String btn2;

    public String getSysStateDecode() {
        return sysStateDecode;
    }

    public String getGidStateDecode() {
        return gidStateDecode;
    }

    public String getBtn1() {
        return btn1;
    }

    public String getBtn2() {
        return btn2;
    }
}
