/*
 * Plain holder for the fourteen text values of one business card, from image URL and title to
 * contact numbers and handles. Each value has a getter and a setter, with no logic or checks
 * between them.
 */
package com.cytezo.yoonetApp;

public class Card {

    private String imgURL;

    private String title;

    /**
     * Counts and prices are stored as strings, so nothing here parses or formats them.
     */
    private String viewcount;

    private String businessdescription;

    private String serviceprice;

    private String status;

    private String address;

    private String phone;

    private String website;

    private String workinghours;

    private String bookingmsg;

    private String cellphone;

    private String whatsappnum;

    /**
     * Capitalised, unlike the other fields. The constructor and the setter assign it from a
     * lowercase parameter.
     */
    private String Yookoohandler;

    /**
     * Takes fourteen positional String parameters in field order. Because they all share one type,
     * swapped arguments still compile, so callers must keep this exact order.
     */
    public Card(String imgURL, String title, String viewcount,
               String businessdescription,
                String serviceprice, String status, String address, String phone,
                String website, String workinghours, String bookingmsg, String cellphone,
                String whatsappnum, String yookoohandler) {
        this.imgURL = imgURL;
        this.title = title;
        this.viewcount = viewcount;
        this.businessdescription = businessdescription;
        this.serviceprice = serviceprice;
        this.status = status;
        this.address = address;
        this.phone = phone;
        this.website = website;
        this.workinghours = workinghours;
        this.bookingmsg = bookingmsg;
        this.cellphone = cellphone;
        this.whatsappnum = whatsappnum;
        this.Yookoohandler = yookoohandler;
    }

    public void setViewcount(String viewcount) {
        this.viewcount = viewcount;
    }

    public void setBusinessdescription(String businessdescription) {
        this.businessdescription = businessdescription;
    }

    public void setServiceprice(String serviceprice) {
        this.serviceprice = serviceprice;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setWorkinghours(String workinghours) {
        this.workinghours = workinghours;
    }

    public void setBookingmsg(String bookingmsg) {
        this.bookingmsg = bookingmsg;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setWhatsappnum(String whatsappnum) {
        this.whatsappnum = whatsappnum;
    }

    public void setYookoohandler(String yookoohandler) {
        // No "this." is needed because the capital letter makes the field a different name from
        // the parameter.
        Yookoohandler = yookoohandler;
    }

    public String getViewcount() {
        return viewcount;
    }

    public String getBusinessdescription() {
        return businessdescription;
    }

    public String getServiceprice() {
        return serviceprice;
    }

    public String getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsite() {
        return website;
    }

    public String getWorkinghours() {
        return workinghours;
    }

    public String getBookingmsg() {
        return bookingmsg;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getWhatsappnum() {
        return whatsappnum;
    }

    public String getYookoohandler() {
        return Yookoohandler;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
