package chat.audio;

import com.elvalio.itelmobiledialer.util.AppIconNotification;

/**
 * File name extensions by kind of document, as the document rows colour them.
 */
public class FileTypes {
    public static final String[] DOCUMENT_EXTENSIONS = {"doc", "docx", "odt", "rtf"};
    public static final String[] SPREADSHEET_EXTENSIONS = {"xls", "xlsx", "ods", "csv"};
    public static final String[] PRESENTATION_EXTENSIONS = {"ppt", "pptx", "odp"};
    public static final String[] TEXT_EXTENSIONS = {"txt", "log", "xml", "json", "html", "htm", "java", "js", "c", "cpp", "py"};
    public static final String[] ARCHIVE_EXTENSIONS = {"zip", "rar", "7z", "tar", "gz"};

    /** The extension of a file path or URL, lower case, without the dot ("" when it has none). */
    public static String getFileExtension(String path) {
        return AppIconNotification.getFileExtension(path);
    }

    public static boolean containsExtension(String[] extensions, String extension) {
        for (String candidate : extensions) {
            if (candidate.equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }
}
