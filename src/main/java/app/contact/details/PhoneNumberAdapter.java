/*
 * Shows UserNumber rows in a RecyclerView through data binding, with at most one row, the one at
 * selectedPosition, expanded. The adapter type decides what expansion reveals: the second layout
 * when editing a profile, the first on contact details. Each bind gives the row's views new
 * listeners that hold this adapter and the row position.
 */
package app.contact.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.entities.UserNumber;
import com.elvalio.itelmobiledialer.contact.details.SinglePhoneNumberAdapterType;

import app.ui.binding.PbxContactDetailsSingleNumberKloudTalkBinding;

import java.util.ArrayList;

public final class PhoneNumberAdapter extends RecyclerView.Adapter {
    public Context context;
    public SinglePhoneNumberAdapterType adapterType;
    public ArrayList<UserNumber> numbers;
    // position of the expanded row
    public int selectedPosition;
    public OnPhoneNumberDeleteListener listener;

    public PhoneNumberAdapter(Context context, SinglePhoneNumberAdapterType adapterType, OnPhoneNumberDeleteListener listener) {
        this.context = context;
        this.adapterType = adapterType;
        this.listener = listener;
        // The list starts empty, so no rows show until a caller fills numbers.
        this.numbers = new ArrayList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PbxContactDetailsSingleNumberKloudTalkBinding binding =
                (PbxContactDetailsSingleNumberKloudTalkBinding) DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.pbx_contact_details_single_number_kloud_talk,
                        parent,
                        false
                );

        return new PhoneNumberViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhoneNumberViewHolder vh = (PhoneNumberViewHolder) holder;

        vh.binding.valueText.setText(numbers.get(position).getCountryCode() + numbers.get(position).getNumber());

        vh.binding.labelText.setText(numbers.get(position).getLabel());

        // At most one layout can match, since adapterType holds one value; for example, with
        // selectedPosition 2 and CONTACT_DETAILS, row 2 shows firstLayout and all other rows show
        // neither.
        vh.binding.secondLayout.setVisibility(adapterType == SinglePhoneNumberAdapterType.EDIT_PROFILE && selectedPosition == position ? View.VISIBLE : View.GONE);
        vh.binding.firstLayout.setVisibility(selectedPosition == position && adapterType == SinglePhoneNumberAdapterType.CONTACT_DETAILS ? View.VISIBLE : View.GONE);

        // The arrow points up on the expanded row and down on every other row.
        if (selectedPosition == position) {
            vh.binding.iconImage.setImageResource(R.drawable.ic_arrow_up);
        } else {
            vh.binding.iconImage.setImageResource(R.drawable.ic_down_arrow);
        }

        // New listeners are made on each bind so a recycled holder carries its current position,
        // not the position of its earlier row.
        vh.binding.getRoot().setOnClickListener(new SelectPositionListener(this, position));
        vh.binding.iconImage.setOnClickListener(new SelectToggleListener(this, position));
        vh.binding.secondLayout.setOnClickListener(new DeleteNumberClickListener(this, position));
        vh.binding.titleText.setOnClickListener(new NumberCopyClickListener(this, position, vh));
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }
}
