package com.example.zhuxiaoming.newsweethome.bean;

/**
 * One experience history row, from the getMyJianyangDetails "dataList". op 0 is a gain.
 */
public class BeanJianyang {
    private int op;
    private String content;
    private String opTime;

    public int getOp() {
        return op;
    }

    public String getContent() {
        return content;
    }

    public String getOpTime() {
        return opTime;
    }
}
