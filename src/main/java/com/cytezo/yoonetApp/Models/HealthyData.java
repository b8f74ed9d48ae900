package com.cytezo.yoonetApp.Models;

/**
 * A HealthyData/<id> record: image and comment posted by userId about the user in related.
 */
public class HealthyData {

    private String id;
    private String userId;
    private String imageUrl;
    private String comment;
    private String related;
    private String cellPhone;

    public HealthyData() {
    }

    public String getUserId() {
        return userId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getComment() {
        return comment;
    }

    public String getRelated() {
        return related;
    }
}
