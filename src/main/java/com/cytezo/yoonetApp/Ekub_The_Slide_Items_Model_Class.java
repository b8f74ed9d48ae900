/*
 * Holds one slide as a drawable resource id and a caption. There are no setters, so both values
 * are fixed at construction.
 */
package com.cytezo.yoonetApp;

public class Ekub_The_Slide_Items_Model_Class {

    private int featured_image;
    private String the_caption_Title;

    public Ekub_The_Slide_Items_Model_Class(int featured_image, String the_caption_Title) {
        this.featured_image = featured_image;
        this.the_caption_Title = the_caption_Title;
    }

    public int getFeatured_image() {
        return featured_image;
    }

    public String getThe_caption_Title() {
        return the_caption_Title;
    }
}
