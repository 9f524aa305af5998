/*
 * Pairs one news record with an integer item-type code that the list adapter reads through
 * MultiItemEntity to pick a row layout. The code is fixed in the constructor, while the record is
 * attached later with setDataBean, so getDataBean returns null until that call.
 */
package com.example.zhuxiaoming.newsweethome.apapter_news_list;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Bean_news_Enti_basic implements MultiItemEntity {
    public static final int WEB_TEXT = 1;
    public static final int WEB_TEXT_WITH_PIC_ONE = 2;
    public static final int WEB_TEXT_WITH_PIC_THREE = 3;
    /**
     * Types 4 to 8 have no layout registered in Adapter_news_list.
     */
    public static final int WEB_TEXT_WITH_PIC_MULTI = 4;
    public static final int WEB_TEXT_WITH_VIDEO = 5;
    public static final int TEXT = 6;
    public static final int IMG = 7;
    public static final int TEXT_WITH_PIC_MULTI = 8;
    private int itemType;

    //新闻数据
    private Bean_news_test dataBean;

    public Bean_news_Enti_basic(int itemType) {
        this.itemType = itemType;
    }

    public void setDataBean(Bean_news_test dataBean){
        switch (itemType){
            case WEB_TEXT:
                break;
            default:
                break;

        }
        this.dataBean=dataBean;
    }
    public Bean_news_test getDataBean(){
        return this.dataBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
