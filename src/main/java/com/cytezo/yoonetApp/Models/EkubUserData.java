/*
 * Holds twenty-one string values, each with a getter and setter, and applies no checking or
 * conversion. Values such as Ekubamount or Ekubstartdate stay as whatever text was given, with no
 * parsing. The full constructor takes every field and stores each one exactly as passed, null
 * included.
 */
package com.cytezo.yoonetApp.Models;

public class EkubUserData {

    /**
     * Fields declared together here share the String type and have no initialiser, so each one is
     * null until set, and callers must handle null from these getters after the no-argument
     * constructor.
     */
    private String Ekubtegnaname, EkubtegnaPhone, Ekubtegnaemail, EkubtegnaID, Ekubtegnaaddress,Ekubtegnabankname,
            EkubtegnaBankaccount,EkubtegnaDateOfBirth,Ekubtegnagender,Ekubtegnapledgername,Ekubtegnapledgerid,Ekubcategory;
    /**
     * Ekubmembersize, Ekubamount and Ekubperiod are strings, so any arithmetic on them needs
     * parsing by the caller, and an empty or non-numeric value fails in that caller rather than
     * here.
     */
    private String Ekubmembersize,Ekubamount,Ekubperiod,Ekubstartdate,Ekubenddate,Ekubround,Ekubtegnapassword;
    /**
     * The only field with a default, so getImage returns "" rather than null when nothing was set,
     * unless setImage or the constructor passes null.
     */
    private String image = "";
    /**
     * Declared after image and assigned last in the constructor, matching its final parameter.
     */
    private String Ekubtegnatype;


    /**
     * Leaves twenty fields null and image as "" until the setters are called.
     */
    public EkubUserData() {
    }

    /**
     * Parameters are in the exact order the fields are declared; because all twenty-one are
     * String, swapping two arguments still compiles, so callers must match the order by position.
     */
    public EkubUserData(String ekubtegnaname, String ekubtegnaPhone, String ekubtegnaemail, String ekubtegnaID, String ekubtegnaaddress, String ekubtegnabankname, String ekubtegnaBankaccount, String ekubtegnaDateOfBirth, String ekubtegnagender, String ekubtegnapledgername, String ekubtegnapledgerid, String ekubcategory, String ekubmembersize, String ekubamount, String ekubperiod, String ekubstartdate, String ekubenddate, String ekubround, String ekubtegnapassword,String image,String Ekubtegnatype) {
        Ekubtegnaname = ekubtegnaname;
        EkubtegnaPhone = ekubtegnaPhone;
        Ekubtegnaemail = ekubtegnaemail;
        EkubtegnaID = ekubtegnaID;
        Ekubtegnaaddress = ekubtegnaaddress;
        Ekubtegnabankname = ekubtegnabankname;
        EkubtegnaBankaccount = ekubtegnaBankaccount;
        EkubtegnaDateOfBirth = ekubtegnaDateOfBirth;
        Ekubtegnagender = ekubtegnagender;
        Ekubtegnapledgername = ekubtegnapledgername;
        Ekubtegnapledgerid = ekubtegnapledgerid;
        Ekubcategory = ekubcategory;
        Ekubmembersize = ekubmembersize;
        Ekubamount = ekubamount;
        Ekubperiod = ekubperiod;
        Ekubstartdate = ekubstartdate;
        Ekubenddate = ekubenddate;
        Ekubround = ekubround;
        Ekubtegnapassword = ekubtegnapassword;
        // The parameter image shadows the field, hence this.image; the Ekubtegnatype parameter
        // likewise shadows its field on the next line, while the other parameters differ in case
        // and assign directly.
        this.image = image;
        this.Ekubtegnatype=Ekubtegnatype;
    }

    public String getEkubtegnaname() {
        return Ekubtegnaname;
    }

    public void setEkubtegnaname(String ekubtegnaname) {
        Ekubtegnaname = ekubtegnaname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getEkubtegnaPhone() {
        return EkubtegnaPhone;
    }

    public void setEkubtegnaPhone(String ekubtegnaPhone) {
        EkubtegnaPhone = ekubtegnaPhone;
    }

    public String getEkubtegnaemail() {
        return Ekubtegnaemail;
    }

    public void setEkubtegnaemail(String ekubtegnaemail) {
        Ekubtegnaemail = ekubtegnaemail;
    }

    public String getEkubtegnaID() {
        return EkubtegnaID;
    }

    public void setEkubtegnaID(String ekubtegnaID) {
        EkubtegnaID = ekubtegnaID;
    }

    public String getEkubtegnaaddress() {
        return Ekubtegnaaddress;
    }

    public void setEkubtegnaaddress(String ekubtegnaaddress) {
        Ekubtegnaaddress = ekubtegnaaddress;
    }

    /**
     * Getters and setters for Ekubtegnapassword and Ekubtegnatype are interleaved here, but each
     * pair reads and writes only its own field.
     */
    public String getEkubtegnapassword() {
        return Ekubtegnapassword;
    }

    public String getEkubtegnatype() {
        return Ekubtegnatype;
    }

    public void setEkubtegnapassword(String ekubtegnapassword) {
        Ekubtegnapassword = ekubtegnapassword;
    }

    public void setEkubtegnatype(String ekubtegnatype) {
        Ekubtegnatype = ekubtegnatype;
    }

    public String getEkubtegnabankname() {
        return Ekubtegnabankname;
    }

    public void setEkubtegnabankname(String ekubtegnabankname) {
        Ekubtegnabankname = ekubtegnabankname;
    }

    public String getEkubtegnaBankaccount() {
        return EkubtegnaBankaccount;
    }

    public void setEkubtegnaBankaccount(String ekubtegnaBankaccount) {
        EkubtegnaBankaccount = ekubtegnaBankaccount;
    }

    public String getEkubtegnaDateOfBirth() {
        return EkubtegnaDateOfBirth;
    }

    public void setEkubtegnaDateOfBirth(String ekubtegnaDateOfBirth) {
        EkubtegnaDateOfBirth = ekubtegnaDateOfBirth;
    }

    public String getEkubtegnagender() {
        return Ekubtegnagender;
    }

    public void setEkubtegnagender(String ekubtegnagender) {
        Ekubtegnagender = ekubtegnagender;
    }

    public String getEkubtegnapledgername() {
        return Ekubtegnapledgername;
    }

    public void setEkubtegnapledgername(String ekubtegnapledgername) {
        Ekubtegnapledgername = ekubtegnapledgername;
    }

    public String getEkubtegnapledgerid() {
        return Ekubtegnapledgerid;
    }

    public void setEkubtegnapledgerid(String ekubtegnapledgerid) {
        Ekubtegnapledgerid = ekubtegnapledgerid;
    }

    public String getEkubcategory() {
        return Ekubcategory;
    }

    public void setEkubcategory(String ekubcategory) {
        Ekubcategory = ekubcategory;
    }

    public String getEkubmembersize() {
        return Ekubmembersize;
    }

    public void setEkubmembersize(String ekubmembersize) {
        Ekubmembersize = ekubmembersize;
    }

    public String getEkubamount() {
        return Ekubamount;
    }

    public void setEkubamount(String ekubamount) {
        Ekubamount = ekubamount;
    }

    public String getEkubperiod() {
        return Ekubperiod;
    }

    public void setEkubperiod(String ekubperiod) {
        Ekubperiod = ekubperiod;
    }

    public String getEkubstartdate() {
        return Ekubstartdate;
    }

    public void setEkubstartdate(String ekubstartdate) {
        Ekubstartdate = ekubstartdate;
    }

    public String getEkubenddate() {
        return Ekubenddate;
    }

    public void setEkubenddate(String ekubenddate) {
        Ekubenddate = ekubenddate;
    }

    public String getEkubround() {
        return Ekubround;
    }

    public void setEkubround(String ekubround) {
        Ekubround = ekubround;
    }
}
