package app.chat.message.ims.window;

import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;

/**
 * A message as ChatMessageUtils' file checks see it: its content, file and MIME type, direction 1
 * for one the user sent and 0 for one received, and type 2 for a file message.
 * app.chat.ChatMessage fills these from its stored row.
 */
public class CallLogItem {
    public String content;
    public String filePath;
    public MimeType mimeType;
    public int direction;
    public int type;
}
