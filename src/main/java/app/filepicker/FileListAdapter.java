/*
 * Renders FileItem rows for a list view. getView reuses a recycled row when one is given and
 * otherwise inflates layoutResource. It then fills the name, a human-readable size and the date,
 * and picks a type icon from the name's ending. The files list is the same one handed to
 * ArrayAdapter, so items added to it appear after notifyDataSetChanged.
 */
package app.filepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources2.DrawableRes;
import app.resources.ids.ResourceIds;

import java.util.List;

public class FileListAdapter extends ArrayAdapter
{
    public Context context;
    public int layoutResource;
    public List<FileItem> files;

    public FileListAdapter(Context context, int layoutResource, List files)
    {
        super(context, layoutResource, files);
        this.context = context;
        this.layoutResource = layoutResource;
        this.files = files;
    }

    /**
     * Reads straight from files, the list the base adapter was also given.
     */
    public Object getItem(int position)
    {
        return files.get(position);
    }

    public View getView(int position, View v, ViewGroup parent)
    {
        View itemview = v;
        // A null v means there is no row to recycle, so a new one is inflated; a recycled row
        // keeps its old views, and the code below overwrites their contents.
        if (itemview == null)
        {
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            itemview = inflater.inflate(layoutResource, null);
        }
        FileItem fileitem = files.get(position);
        if (fileitem != null)
        {
            TextView textview = (TextView)itemview.findViewById(ResourceIds.docName);
            TextView textview1 = (TextView)itemview.findViewById(ResourceIds.docSize);
            TextView textview2 = (TextView)itemview.findViewById(ResourceIds.docDate);
            ImageView imageview = (ImageView)itemview.findViewById(ResourceIds.docImageView);
            // These four endings are the ones the directory scan admits, so each scanned item gets
            // an icon; .doc and .docx share one.
            if (fileitem.name.endsWith(".pdf"))
            {
                imageview.setImageResource(DrawableRes.revechatsdk_ic_type_pdf);
            } else
            if (fileitem.name.endsWith(".txt"))
            {
                imageview.setImageResource(DrawableRes.revechatsdk_ic_type_txt);
            } else
            if (fileitem.name.endsWith(".doc"))
            {
                imageview.setImageResource(DrawableRes.revechatsdk_ic_type_doc);
            } else
            if (fileitem.name.endsWith(".docx"))
            {
                imageview.setImageResource(DrawableRes.revechatsdk_ic_type_doc);
            }
            // Each view is looked up by id and may be absent from the layout, so each is filled
            // only when found.
            if (textview != null)
            {
                textview.setText(fileitem.name);
            }
            if (textview1 != null) {
                long filesize = fileitem.size;
                String readSize = "";
                // Sizes below 1000 bytes show as a plain count, for example 512 gives "512 B";
                // larger sizes use powers of 1000, not 1024.
                if (filesize < 1000) {
                    readSize = fileitem.size + " B";
                } else {
                    if (fileitem.size / 1000 > 0)
                    {
                        // exp is the whole power of 1000 that fits the size. For example, 1500
                        // gives exp 1 and prefix 'K', then 1500 / 1000 is shown as "1.5 KB";
                        // 2500000 gives exp 2 and "2.5 MB".
                        int exp = (int) (Math.log(fileitem.size) / Math.log(1000));
                        String pre = ("" + "KMGTPE".charAt(exp - 1));
                        readSize = String.format("%.1f %sB", filesize / Math.pow(1000, exp), pre);
                    }
                }
                textview1.setText(readSize);
            }
            if (textview2 != null)
            {
                textview2.setText(fileitem.date);
            }
        }
        return itemview;
    }
}
