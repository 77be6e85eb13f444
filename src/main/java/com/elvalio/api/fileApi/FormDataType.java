package com.elvalio.api.fileApi;

/**
 * Each constant's own comment says where a field is sent. Its declaration order fixes ordinal().
 */
public enum FormDataType {
    /**
     * To add field as URL parameters
     * */
    URL_PARAM,

    /**
     * To add field as field of POST form (HTTP body).
     * */
    BODY_FORM_DATA
}
