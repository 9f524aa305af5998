/*
 * Binds a list of news entries to list rows through BaseMultiItemQuickAdapter, choosing one of
 * three row layouts by each entry's item type. The constructor registers the type-to-layout pairs,
 * and the base adapter then calls convert for each row it binds, passing the entry at that
 * position. convert fills the title, source and push-time views, and for the picture types also
 * loads one or three image URLs with Glide.
 */
package com.example.zhuxiaoming.newsweethome.apapter_news_list;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhuxiaoming.newsweethome.R;

import java.util.List;

public class Adapter_news_list extends BaseMultiItemQuickAdapter<Bean_news_Enti_basic, BaseViewHolder> {

    /**
     * Only item types 1, 2 and 3 receive a layout here; the other type codes declared in
     * Bean_news_Enti_basic have none registered.
     */
    public Adapter_news_list(List data) {
        super(data);
        addItemType(Bean_news_Enti_basic.WEB_TEXT,R.layout.layout_news_jrtj_list_0);
        addItemType(Bean_news_Enti_basic.WEB_TEXT_WITH_PIC_ONE,R.layout.layout_news_jrtj_list_1);
        addItemType(Bean_news_Enti_basic.WEB_TEXT_WITH_PIC_THREE,R.layout.layout_news_jrtj_list_2);
    }

    /**
     * Before the switch, the entry is stored as the row view's tag, so code that holds only the
     * view can read the entry back.
     */
    @Override
    protected void convert(BaseViewHolder helper,  Bean_news_Enti_basic item) {

        //news数据存进holder
        helper.itemView.setTag(item);

        // The view type is the entry's getItemType value, so an entry built with type 2 lands in
        // the one-picture case. A type with no case reaches default and gets only the tag.
        switch (helper.getItemViewType()){
            case Bean_news_Enti_basic.WEB_TEXT:
                helper.setText(R.id.tv_content,item.getDataBean().getNidTitle());
                helper.setText(R.id.tv_source,item.getDataBean().getWebName());
                helper.setText(R.id.tv_time,item.getDataBean().getPushTime());
                break;
            case Bean_news_Enti_basic.WEB_TEXT_WITH_PIC_ONE:
                helper.setText(R.id.tv_content,item.getDataBean().getNidTitle());
                helper.setText(R.id.tv_source,item.getDataBean().getWebName());
                helper.setText(R.id.tv_time,item.getDataBean().getPushTime());
                // Requires imgList to be non-null and hold at least one URL; any further URLs are
                // not shown.
                String imgUrl=item.getDataBean().getImgList().get(0);
                ImageView imgView= (ImageView)helper.getView(R.id.iv_pic);
                //组件填充
                Glide.with(mContext).load(imgUrl).into(imgView);
                break;
            case Bean_news_Enti_basic.WEB_TEXT_WITH_PIC_THREE:
                helper.setText(R.id.tv_content,item.getDataBean().getNidTitle())
                        .setText(R.id.tv_source,item.getDataBean().getWebName())
                        .setText(R.id.tv_time,item.getDataBean().getPushTime());
                // Requires at least three URLs: indexes 0 to 2 fill pic_1 to pic_3 in order, and
                // any further URLs are ignored.
                String imgUrl1=item.getDataBean().getImgList().get(0);
                String imgUrl2=item.getDataBean().getImgList().get(1);
                String imgUrl3=item.getDataBean().getImgList().get(2);
                ImageView imgView1= (ImageView)helper.getView(R.id.pic_1);
                ImageView imgView2= (ImageView)helper.getView(R.id.pic_2);
                ImageView imgView3= (ImageView)helper.getView(R.id.pic_3);
                //组件填充
                Glide.with(mContext).load(imgUrl1).into(imgView1);
                Glide.with(mContext).load(imgUrl2).into(imgView2);
                Glide.with(mContext).load(imgUrl3).into(imgView3);
                break;
            default:
                break;
        }
    }
}
