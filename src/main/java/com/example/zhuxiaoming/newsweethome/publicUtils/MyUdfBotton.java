/*
 * Declares an empty public class with no fields or methods.
 */
package com.example.zhuxiaoming.newsweethome.publicUtils;

public class MyUdfBotton {
}
