/*
 * Declares an empty class with no fields, methods or constructor beyond the default one.
 */
package com.example.zhuxiaoming.newsweethome.apapter_news_list;

public class Bean_news_type_web_text {
}
