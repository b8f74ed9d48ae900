/*
 * Holds one user record as read from the database. The public no-argument constructor lets
 * getValue(User.class) build an instance, the fields are filled from the record, and callers read
 * them only through getters. Every value is a String, including ekubamount and ekubmembersize, and
 * any key missing from a record leaves its field null.
 */
package com.cytezo.yoonetApp.Models;

/**
 * A Users/<uid> record. Field names match the record keys.
 */
public class User {

    private String uid;
    private String fullname;
    private String username;
    private String email;
    private String bio;
    private String image;
    private String cellphone;
    private String ekubperoid;
    private String ekubamount;
    private String ekubgroup;
    private String ekubmembersize;
    private String ekubcycle;

    public User() {
    }

    public String getUid() {
        return uid;
    }

    public String getFullname() {
        return fullname;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getBio() {
        return bio;
    }

    public String getImage() {
        return image;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getEkubperoid() {
        return ekubperoid;
    }

    public String getEkubamount() {
        return ekubamount;
    }

    public String getEkubgroup() {
        return ekubgroup;
    }

    public String getEkubmembersize() {
        return ekubmembersize;
    }

    public String getEkubcycle() {
        return ekubcycle;
    }
}
