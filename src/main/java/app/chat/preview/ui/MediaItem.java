/*
 * Plain data holder for one previewable media entry, matched by callerId.
 */
package app.chat.preview.ui;

import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;

public class MediaItem {

    public int number;
    public String callerId;

    public String fileName;
    public MimeType mimeType;
}
