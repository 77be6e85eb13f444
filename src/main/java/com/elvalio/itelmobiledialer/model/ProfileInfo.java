/*
 * Holds a user's profile as private string fields grouped into personal, address, company and
 * billing regions, with boxed Long fields for the two picture hashes.
 */
package com.elvalio.itelmobiledialer.model;

public class ProfileInfo {

    //region Personal Info
    private String mobileNumber;

    private String emailID;

    private String name;

    private String dateOfBirth;

    private String gender;

    private String nationality;

    private String nationalOrPassportID;

    /**
     * Declared as Long rather than long, so it can hold null.
     */
    private Long nidPictureHash;

    private String nidPictureName;

    private Long profilePictureHash;

    private String profilePictureName;
    //endregion


    //region Address Info
    private String address;

    private String divisionID;

    private String districtID;

    private String thanaID;

    private String postalCode;

    private String phone;

    private String primaryNumber;

    private String secondaryNumber;

    private String city;

    private String state;
    //endregion

    //region Company Info
    private String company;

    private String designation;
    //endregion

    //region Billing Info
    private String billingAddress;
    //endregion
}
