package com.example.zhuxiaoming.newsweethome.bean;

import java.util.List;

/**
 * One certification class with its types, a row of the getRzClassInfo "data" list.
 */
public class RzClassTypeInfo {
    private String string;
    private int code;
    private List<RzTypeBean> data;

    public String getString() {
        return string;
    }

    public int getCode() {
        return code;
    }

    public List<RzTypeBean> getData() {
        return data;
    }
}
