/*
 * Holds public gid and sid strings and a payType that starts at 0, with no behavior of its own.
 */
package com.example.zhuxiaoming.newsweethome.eventBus;

public class CheckPayResult{
    public String gid;
    public String sid;
    public int payType=0;
}
