package app.network.auth;

/**
 * One file part of a MultipartRequest: the file's name, its bytes and its MIME type.
 */
public class DataPart {
    public final String fileName;
    public final byte[] content;
    public final String type;

    public DataPart(String fileName, byte[] content, String type) {
        this.fileName = fileName;
        this.content = content;
        this.type = type;
    }
}
