/*
 * Renders department rows for a spinner, using one row layout for both the closed spinner and its
 * dropdown. Each row shows an indented name and a status dot. The placeholder entry that the
 * department screen adds at position 0 becomes a localized prompt with its dot hidden.
 */
package app.chat.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources2.DrawableRes;
import app.resources.ids.ResourceIds;
import app.resources2.LayoutRes;
import app.resources2.StringIds;
import h.revechat.model.NamedFlag;

import java.util.ArrayList;

public class DeptSpinnerAdapter extends ArrayAdapter<NamedFlag> {

    public DeptSpinnerAdapter(@NonNull Context context, ArrayList<NamedFlag> deptItems) {
        // Resource 0 is passed because getView and getDropDownView both inflate their own layout.
        super(context, 0, deptItems);

    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getDeptView(position, convertView, parent);
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getDeptView(position, convertView, parent);
    }

    public final View getDeptView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Recycled rows are reused. Each branch below resets the text and the dot's visibility, so
        // a recycled row keeps nothing from its earlier item unless the item is null.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(LayoutRes.dept_spinner, parent, false);
        }

        TextView deptName = convertView.findViewById(ResourceIds.dept_name);
        ImageView activeStatus = convertView.findViewById(ResourceIds.active_status);

        NamedFlag namedFlag = getItem(position);

        if (namedFlag != null) {

            deptName.setText("       " + namedFlag.name);

            // Only name "-1" with flag true is the prompt. INVISIBLE rather than GONE keeps the
            // dot's space, so the text lines up with the other rows.
            if (namedFlag.name.equals("-1") && namedFlag.flag) {
                deptName.setText("       " + getContext().getString(StringIds.revechatsdk_dept_adapter_select_dept_txt));
                activeStatus.setVisibility(View.INVISIBLE);
            } else {
                activeStatus.setVisibility(View.VISIBLE);
                // For a real department, flag true shows the green dot and false shows the grey
                // one.
                if (namedFlag.flag) {
                    activeStatus.setBackgroundResource(DrawableRes.active_green);
                } else {
                    activeStatus.setBackgroundResource(DrawableRes.offline_grey);
                }
            }

        }

        return convertView;
    }

}
