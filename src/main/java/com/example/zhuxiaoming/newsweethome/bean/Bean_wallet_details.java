package com.example.zhuxiaoming.newsweethome.bean;

/**
 * One wallet history row, from the getWalletCount "dataList". payClass 1 is income.
 */
public class Bean_wallet_details {
    private int payClass;
    private String payContent;
    private String payTime;

    public int getPayClass() {
        return payClass;
    }

    public String getPayContent() {
        return payContent;
    }

    public String getPayTime() {
        return payTime;
    }
}
