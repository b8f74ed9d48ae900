/*
 * Declares MyPostsAdapter, a class with no fields or methods.
 */
package com.cytezo.yoonetApp.Adapters;

public class MyPostsAdapter {
}
