/*
 * Declares an empty class with no fields or methods, so its type is its only content.
 */
package com.example.zhuxiaoming.newsweethome.eventBus;

public class GetRzInfo {
}
