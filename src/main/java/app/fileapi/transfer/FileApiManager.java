package app.fileapi.transfer;

/**
 * The file API's switches and the client that signs and sends its requests.
 */
public final class FileApiManager {

    public static boolean debug;
    public static final FileUploader requestClient = new FileUploader();

    private FileApiManager() {
    }
}
