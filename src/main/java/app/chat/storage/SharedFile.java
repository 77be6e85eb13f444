/*
 * One shared file's path and type from the message database, with a size that ChatSummary fills in
 * from disk.
 */
package app.chat.storage;

import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;

public class SharedFile {
    public String path;
    public MimeType mimeType;
    public long size = 0;
}
