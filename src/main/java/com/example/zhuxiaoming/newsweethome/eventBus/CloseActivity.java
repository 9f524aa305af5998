package com.example.zhuxiaoming.newsweethome.eventBus;

/**
 * Has no fields: receiving it tells a screen to finish.
 */
public class CloseActivity {
}
