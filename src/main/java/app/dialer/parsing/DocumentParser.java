/*
 * Declares one abstract parse step that turns a fetched HTML document, a request map and the
 * running task into a list of strings.
 */
package app.dialer.parsing;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;

import org.jsoup.nodes.Document;

public abstract class DocumentParser {
    public abstract List<String> parse(AsyncTask asyncTask, Document doc, HashMap<String, String> request);
}
