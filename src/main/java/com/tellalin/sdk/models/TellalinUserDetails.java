/*
 * Holds user profile fields as strings, each starting empty. The class declares no setter or
 * constructor, so each getter returns the empty string the field was initialised with.
 */
package com.tellalin.sdk.models;

/** What the publisher tells the SDK about its user; sent with the network request. */
public class TellalinUserDetails {
    /**
     * Fields start as "" rather than null, so callers can use the values without null checks.
     */
    private String name = "";
    /**
     * Age and birthday are plain strings, not numbers or dates, so any format passes through
     * unchanged.
     */
    private String age = "";
    private String sex = "";
    private String mobileNumber = "";
    private String emailAddress = "";
    private String location = "";
    private String birthday = "";
    private String maritalStatus = "";
    private String facebookId = "";
    private String twitterHandle = "";
    private String educationInformation = "";
    private String nationality = "";
    private String maturityRating = "";

    public String getName() { return name; }
    public String getAge() { return age; }
    public String getSex() { return sex; }
    public String getMobileNumber() { return mobileNumber; }
    public String getEmailAddress() { return emailAddress; }
    public String getLocation() { return location; }
    public String getBirthday() { return birthday; }
    public String getMaritalStatus() { return maritalStatus; }
    public String getFacebookId() { return facebookId; }
    public String getTwitterHandle() { return twitterHandle; }
    public String getEducationInformation() { return educationInformation; }
    public String getNationality() { return nationality; }
    public String getMaturityRating() { return maturityRating; }
}
