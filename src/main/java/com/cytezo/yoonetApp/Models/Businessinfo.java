/*
 * Holds eleven string values, each with a getter and setter, and does no checking, parsing or
 * conversion of them. Three constructors fill none of the fields, the first seven, or all eleven,
 * and store whatever is passed in, null included.
 */
package com.cytezo.yoonetApp.Models;

public class Businessinfo {

    /**
     * Every field starts as "", so a value that no constructor or setter has touched reads back as
     * an empty string rather than null; passing null to a setter replaces that default with null.
     */
    private String businesscellphone="";
    private String status="";
    private String workinghours="" ;
    private String address="";
    private String email="";
    private String rating="";
    private String Reviews="";
    /**
     * The seven-argument constructor does not take these four, so after it they stay "" until the
     * eleven-argument constructor or their setters supply them.
     */
    private String ekubperoid="";
    private String ekubamount ="";
    private String ekubgroup ="";
    private String ekubmembersize ="";




      /**
       * Leaves all eleven fields at their "" defaults, to be filled through the setters.
       */
      public Businessinfo(){

      }

    public Businessinfo(String businesscellphone, String status, String workinghours, String address, String email, String rating, String reviews) {
        this.businesscellphone = businesscellphone;
        this.status = status;
        this.workinghours = workinghours;
        this.address = address;
        this.email = email;
        this.rating = rating;
        // The parameter is lower-case reviews, so this assigns the capitalised field directly
        // without needing this.
        Reviews = reviews;
    }

    /**
     * Takes the same first seven values, in the same order as the shorter constructor, followed by
     * the four ekub values in field declaration order.
     */
    public Businessinfo(String businesscellphone, String status, String workinghours, String address, String email, String rating, String reviews, String ekubperoid, String ekubamount, String ekubgroup, String ekubmembersize) {
        this.businesscellphone = businesscellphone;
        this.status = status;
        this.workinghours = workinghours;
        this.address = address;
        this.email = email;
        this.rating = rating;
        Reviews = reviews;
        this.ekubperoid = ekubperoid;
        this.ekubamount = ekubamount;
        this.ekubgroup = ekubgroup;
        this.ekubmembersize = ekubmembersize;
    }

    public String getBusinesscellphone() {
        return businesscellphone;
    }

    public void setEkubperoid(String ekubperoid) {
        this.ekubperoid = ekubperoid;
    }

    public void setEkubamount(String ekubamount) {
        this.ekubamount = ekubamount;
    }

    public void setEkubgroup(String ekubgroup) {
        this.ekubgroup = ekubgroup;
    }

    public void setEkubmembersize(String ekubmembersize) {
        this.ekubmembersize = ekubmembersize;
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

    public void setBusinesscellphone(String businesscellphone) {
        this.businesscellphone = businesscellphone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWorkinghours() {
        return workinghours;
    }

    public void setWorkinghours(String workinghours) {
        this.workinghours = workinghours;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getReviews() {
        return Reviews;
    }

    public void setReviews(String reviews) {
        Reviews = reviews;
    }
}
