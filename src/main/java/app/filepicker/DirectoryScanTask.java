/*
 * Walks a directory tree in the background and feeds matching documents into a FileChooser's list.
 * run lists one directory and starts a new thread with a fresh task for each subdirectory. For
 * each file ending in .doc, .txt, .docx or .pdf, it builds a FileItem and posts it to the UI
 * thread, which appends it to chooser.documents and tells chooser.fileAdapter to redraw. Every
 * task in the tree shares the same chooser list and adapter, and only the UI thread changes them.
 */
package app.filepicker;

import com.elvalio.revechatsdk.filepicker.FileChooser;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public class DirectoryScanTask implements Runnable
{
    public final FileChooser chooser;
    public final File directory;

    public DirectoryScanTask(FileChooser fileChooser, File file)
    {
        chooser = fileChooser;
        directory = file;
    }

    public void run()
    {
        // listFiles returns null when the path is not a directory or cannot be read; the null
        // check below skips such a directory silently.
        File RetrieveFiles[] = directory.listFiles();
        // The directory's modification date; each file listed below is given its own.
        Date date = new Date(directory.lastModified());
        final String modDate = DateFormat.getDateInstance().format(date);
        if (RetrieveFiles != null)
        {
            for (int i = 0; i < RetrieveFiles.length; i++)
            {
                // Each subdirectory is scanned by its own new thread, and run returns without
                // waiting for those threads, so items from different folders arrive in no fixed
                // order.
                if (RetrieveFiles[i].isDirectory())
                {
                    FileChooser filechooser = chooser;
                    File subDirectories[] = RetrieveFiles;
                    (new Thread(new DirectoryScanTask(filechooser, subDirectories[i]))).start();
                } else
                if (RetrieveFiles[i].getName().endsWith(".doc") || RetrieveFiles[i].getName().endsWith(".txt") || RetrieveFiles[i].getName().endsWith(".docx") || RetrieveFiles[i].getName().endsWith(".pdf"))
                {
                    // The extension test above is case-sensitive, so "a.PDF" is not listed. The
                    // item carries the file's own modification date, formatted in the default
                    // locale.
                    final FileItem item = new FileItem(RetrieveFiles[i].getName(), RetrieveFiles[i].length(), DateFormat.getDateInstance().format(new Date(RetrieveFiles[i].lastModified())), RetrieveFiles[i].getAbsolutePath(), "file_icon");
                    // Adding to documents and notifying the adapter are posted together to the UI
                    // thread, because that list backs the adapter shown on screen.
                    chooser.runOnUiThread(new Runnable() {
                        public void run() {
                            chooser.documents.add(item);
                            chooser.fileAdapter.notifyDataSetChanged();
                        }

                    });
                }
            }

        }
    }
}
