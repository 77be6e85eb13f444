/*
 * Callback invoked with the File once an output file is ready.
 */
package app.video.compress;

import java.io.File;

public interface FileCallback {
    void onFileReady(File outputFile);
}
