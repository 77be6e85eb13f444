package com.elvalio.api.fileApi;

/**
 * The error a file transfer hands to its callback: the text of what went wrong, as the transfer
 * saw it.
 */
public class FileApiError extends Exception {

    public FileApiError(String message) {
        super(message);
    }
}
