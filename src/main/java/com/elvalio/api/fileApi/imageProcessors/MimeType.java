/*
 * Declares three media categories: Video, Image and Other.
 */
package com.elvalio.api.fileApi.imageProcessors;

public enum  MimeType {
    Video,
    Image,
    Other;
}
