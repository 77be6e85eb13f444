/*
 * Holds one File in a final field, set once at construction.
 */
package app.fileapi.transfer;

import java.io.File;

public final class FileHolder {
    public final File file;

    public FileHolder(File file) {
        this.file = file;
    }
}
