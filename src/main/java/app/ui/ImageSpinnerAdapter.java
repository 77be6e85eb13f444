/*
 * Spinner adapter whose items are drawable resource ids. Each row reuses or inflates
 * single_image_background and shows the item's drawable in its ivBg image view.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.kloudtalk.app.R;

public class ImageSpinnerAdapter extends ArrayAdapter<Integer> {
    public Context context;

    public ImageSpinnerAdapter(Context c, int resource, Integer[] names) {
        super(c, resource, names);
        this.context = c;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout, so inflation happens only when convertView is
        // null.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.single_image_background, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.ivBg)).setImageResource(getItem(position).intValue());
        return convertView;
    }
}
