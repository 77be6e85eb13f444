/*
 * Declares two request kinds for transfers: UPLOAD and DOWNLOAD.
 */
package com.elvalio.api.fileApi.types;

public enum RequestType {
    UPLOAD,
    DOWNLOAD
}
