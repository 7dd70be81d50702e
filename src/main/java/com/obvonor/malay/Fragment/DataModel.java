/*
 * Holds one row's values as strings, each null until its setter runs. The fragments' load tasks
 * fill date, showalert, award, chk1, chk2, num1 and num2 from a JSON record, and DataGroup1Adapter
 * reads those. DataGroup2Adapter reads date and the three digit fields.
 */
package com.obvonor.malay.Fragment;

public class DataModel {

    private String date;
    private String showalert;
    private String award;
    private String num1;
    /**
     * DataGroup1Adapter compares chk1 and chk2 with "1" to decide whether num1 and num2 are
     * highlighted; any other value leaves them plain, and null makes binding throw.
     */
    private String chk1;
    private String chk2;
    private String num2;

    /**
     * No load task in these fragments sets these three fields; DataGroup2Adapter displays them.
     */
    private String digit6;
    private String digit3;
    private String digit2down;

    public String getDigit6() {
        return digit6;
    }

    public void setDigit6(String digit6) {
        this.digit6 = digit6;
    }

    public String getDigit3() {
        return digit3;
    }

    public void setDigit3(String digit3) {
        this.digit3 = digit3;
    }

    public String getDigit2down() {
        return digit2down;
    }

    public void setDigit2down(String digit2down) {
        this.digit2down = digit2down;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getShowalert() {
        return showalert;
    }

    public void setShowalert(String showalert) {
        this.showalert = showalert;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getNum1() {
        return num1;
    }

    public void setNum1(String num1) {
        this.num1 = num1;
    }

    public String getChk1() {
        return chk1;
    }

    public void setChk1(String chk1) {
        this.chk1 = chk1;
    }

    public String getNum2() {
        return num2;
    }

    public void setNum2(String num2) {
        this.num2 = num2;
    }

    public String getChk2() {
        return chk2;
    }

    public void setChk2(String chk2) {
        this.chk2 = chk2;
    }
}
