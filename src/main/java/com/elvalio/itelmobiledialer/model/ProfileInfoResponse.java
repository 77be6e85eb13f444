/*
 * Pairs a nullable Long error code with a ProfileInfo.
 */
package com.elvalio.itelmobiledialer.model;

public class ProfileInfoResponse {
    private Long errorCode;

    private ProfileInfo profileInfo;
}
