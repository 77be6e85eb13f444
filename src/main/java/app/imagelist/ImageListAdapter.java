/*
 * ArrayAdapter that shows each ImageListItem as one row of icon, label and divider, reusing rows
 * through a ViewHolder kept in the view's tag. Both icon views get the item's icon, but only one
 * stays shown: showRightIcon true hides the right one and false hides the left one. Dividers
 * follow showDividers, except on the last row, which never has one.
 */
package app.imagelist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kloudtalk.app.R;

import java.util.List;

public class ImageListAdapter extends ArrayAdapter<ImageListItem> {

    public boolean showDividers = false;
    public boolean showRightIcon;
    public LayoutInflater inflater;

    public ImageListAdapter(Context context, List<ImageListItem> items,boolean showDividers, int highLightColor, boolean showRightIcon) {
        super(context, 0, items);
        // The context must be an Activity, or this cast throws ClassCastException.
        this.inflater = ((Activity) context).getLayoutInflater();
        this.showDividers = showDividers;
        androidx.core.content.ContextCompat.getColor(context,highLightColor);
        this.showRightIcon=showRightIcon;
    }
    public ImageListAdapter(Context context, List<ImageListItem> items, boolean showDividers) {
        super(context, 0, items);
        this.inflater = ((Activity) context).getLayoutInflater();
        this.showDividers = showDividers;
        // Defaults to hiding the right icon, so rows show the left one.
        this.showRightIcon=true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_list_dialog_single_item, parent, false);
            holder = new ViewHolder();
            holder.leftIcon =  convertView.findViewById(R.id.iv);
            holder.rightIcon =  convertView.findViewById(R.id.ivC);
            // Hidden views are never set back to VISIBLE; rows recycled within this adapter
            // already had the same view hidden.
            if(showRightIcon)
            {
                holder.rightIcon.setVisibility(View.GONE);
            }
            else{
                holder.leftIcon.setVisibility(View.GONE);
            }
            holder.title =  convertView.findViewById(R.id.tv);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageListItem item = getItem(position);
        // When getItem returns null, the recycled row keeps whatever it last showed.
        if (item != null) {
            holder.leftIcon.setImageResource(item.iconResId);
            holder.rightIcon.setImageResource(item.iconResId);
            if(showRightIcon)
            {
                holder.rightIcon.setVisibility(View.GONE);
            }
            else{
                holder.leftIcon.setVisibility(View.GONE);
            }

            holder.title.setText(item.label);

            // no divider after the last item
            if (position == getCount() - 1) {
                holder.divider.setVisibility(View.GONE);
                return convertView;
            }

            if (showDividers) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Being an inner class, each holder keeps a reference to its adapter. It caches the four views
     * found once per inflated row.
     */
    public class ViewHolder {
        public ImageView leftIcon;
        public ImageView rightIcon;
        public TextView title;
        public View divider;
    }

}
