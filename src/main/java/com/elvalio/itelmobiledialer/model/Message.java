/*
 * Copies one chat message row from a cursor into public fields, turning the stored mime name into
 * a MimeType and the edit count into a flag; toString prints the fields one per line.
 */
package com.elvalio.itelmobiledialer.model;

import android.database.Cursor;

import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;

import app.chat.mime.MimeTypeUtil;

public class Message {
    public String phoneNumber;
    public String content;
    public String filePath;
    public long time;
    /**
     * Filled from the deliverystatus column.
     */
    public int status;
    public int type;
    public String groupId;
    public String callId;
    public MimeType mimeType;
    public boolean isEdited;
    public String ocid;
    public String qcid;

    public String quoteFromUser;
    public String quoteData;
    public String quoteFilePath;
    public String longMessage;

    /**
     * Reads the row the cursor is currently on, so the caller must move the cursor to a row first;
     * each column is looked up by name.
     */
    public Message(Cursor cursor) {
        content = cursor.getString(cursor.getColumnIndex("content"));
        filePath = cursor.getString(cursor.getColumnIndex("filepath"));
        time = cursor.getLong(cursor.getColumnIndex("date"));
        status = cursor.getInt(cursor.getColumnIndex("deliverystatus"));
        type = cursor.getInt(cursor.getColumnIndex("messagetype"));

        groupId = cursor.getString(cursor.getColumnIndex("groupid"));
        callId = cursor.getString(cursor.getColumnIndex("callerid"));
        // The mime type column's text is converted by MimeTypeUtil.fromName rather than kept as a
        // string.
        mimeType = MimeTypeUtil.fromName(cursor.getString(cursor.getColumnIndex("mime_type")));
        // Any edit count above zero marks the message edited, e.g. 0 gives false and 3 gives true.
        isEdited = cursor.getInt(cursor.getColumnIndex("editcount")) > 0;
        phoneNumber = cursor.getString(cursor.getColumnIndex("number"));

        ocid = cursor.getString(cursor.getColumnIndex("ocid"));
        qcid = cursor.getString(cursor.getColumnIndex("qcid"));

        quoteFromUser = cursor.getString(cursor.getColumnIndex("quote_from_user"));
        // quoteData is read from the quote_preview_content column, not a column named after the
        // field.
        quoteData = cursor.getString(cursor.getColumnIndex("quote_preview_content"));
        quoteFilePath = cursor.getString(cursor.getColumnIndex("quote_file_path"));
        longMessage = cursor.getString(cursor.getColumnIndex("long_message"));
    }

    /**
     * Each field after phoneNumber starts on a new line with a leading comma.
     */
    @Override
    public String toString() {
        return "model.Message{" +
                "phoneNumber=" + phoneNumber + '\n' +
                ", content=" + content + '\n' +
                ", filePath=" + filePath + '\n' +
                ", time=" + time + '\n' +
                ", status=" + status + '\n' +
                ", type=" + type + '\n' +
                ", groupId=" + groupId + '\n' +
                ", callId=" + callId + '\n' +
                ", mimeType=" + mimeType + '\n' +
                ", isEdited=" + isEdited + '\n' +
                ", ocid=" + ocid + '\n' +
                ", qcid=" + qcid + '\n' +

                ", quoteFromUser=" + quoteFromUser  + '\n' +
                ", quoteData=" + quoteData + '\n' +
                ", quoteFilePath=" + quoteFilePath + '\n' +
                '}';
    }
}
