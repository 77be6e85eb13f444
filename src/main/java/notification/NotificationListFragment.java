/*
 * Lists broadcast notifications in a RecyclerView, showing either only the new ones or all of
 * them, as chosen by newOnly. onCreateView inflates the layout and attaches NotificationAdapter.
 * loadData registers a NotificationListObserver on the matching repository LiveData, with this
 * fragment as lifecycle owner. The inner adapter reads the fragment's notifications list directly.
 * Each row shows the subject, the description, a clock time and a day label, plus a cancel button
 * that deletes that notification.
 */
package notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.entities.BroadCastNotification;
import com.elvalio.itelmobiledialer.appDatabase.repo.BroadCastNotificationRepo;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import app.ui.binding.DialogBindingBase;
import app.ui.binding.NotificationListBaseBinding;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import ui.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public final class NotificationListFragment extends LazyFragment {
    public NotificationViewModel viewModel;
    public NotificationListBaseBinding binding;
    public NotificationAdapter adapter;
    public boolean newOnly;
    /**
     * Starts empty, so no rows show until it is filled. The adapter reads this field on every call
     * rather than copying it.
     */
    public List<BroadCastNotification> notifications;

    public NotificationListFragment(boolean newOnly) {
        this.newOnly = newOnly;
        notifications = new ArrayList<>();
    }

    public final NotificationListBaseBinding getBinding() {
        return binding;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Whatever the superclass returns is discarded; the binding's root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        binding = (NotificationListBaseBinding) DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.broad_cast_notification_fragment,
                container,
                false
        );
        adapter = new NotificationAdapter();
        getBinding().notificationList.setAdapter(adapter);
        return getBinding().getRoot();
    }

    @Override
    public void loadData() {
        // NotificationViewModel holds no state, so this only ties an instance to the fragment.
        viewModel =
                new ViewModelProvider(this).get(NotificationViewModel.class);
        // With the fragment as owner, LiveData stops delivering updates once the fragment is
        // destroyed.
        if (newOnly)
            BroadCastNotificationRepo.Companion.get().getAllNewNotifications()
                    .observe(this, new NotificationListObserver(this));
        else
            BroadCastNotificationRepo.Companion.get()
                    .getAllNotification().observe(this, new NotificationListObserver(this));
    }

    /**
     * A non-static inner class, so it can reach the outer notifications list.
     */
    public final class NotificationAdapter extends RecyclerView.Adapter<NotificationViewHolder> {

        @Override
        public int getItemCount() {
            return notifications.size();
        }

        @Override
        public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            DialogBindingBase binding = (DialogBindingBase) DataBindingUtil.inflate(
                    LayoutInflater.from(
                            parent.getContext()
                    ),
                    R.layout.broadcast_notification_item_layout,
                    parent,
                    false
            );
            return new NotificationViewHolder(
                    binding
            );
        }

        @Override
        public void onBindViewHolder(
                NotificationViewHolder holder,
                int position
        ) {
            BroadCastNotification notification = notifications.get(position);
            holder.binding.titleView.setText(notification.getSubject());
            holder.binding.messageView.setText(notification.getDescription());

            // Formats the time as h:mm:ss AM/PM
            long time = notification.getTime();
            StringBuilder builder = new StringBuilder();
            Calendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(time);
            // HOUR runs from 0 to 11, so 0 is shown as 12. In the default time zone, 00:05:07
            // reads 12:05:07 AM and 13:04:09 reads 1:04:09 PM.
            int hour = calendar.get(Calendar.HOUR);
            int displayHour = hour == 0 ? 12 : hour;
            int second = calendar.get(Calendar.SECOND);
            int minute = calendar.get(Calendar.MINUTE);
            builder.append(displayHour);
            builder.append(':');
            // Minutes and seconds are padded to two digits; the hour is not.
            if (minute < 10) {
                builder.append('0');
            }
            builder.append(minute);
            builder.append(':');
            if (second < 10) {
                builder.append('0');
            }
            holder.binding.timeView.setText(builder.append(second).append(' ')
                    .append(calendar.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM"));

            holder.binding.dayTimeView.setText(
                    AppIconNotification.getDayText(
                            notification.getTime()
                    ));
            // A fresh listener is set on each bind, so a recycled row deletes the notification it
            // currently shows.
            holder.binding.cancelButton.setOnClickListener(
                    new NotificationDeleteClickListener(
                            notification
                    )
            );
        }
    }

    public final class NotificationViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so that onBindViewHolder can reach the row's views directly.
         */
        public DialogBindingBase binding;

        public NotificationViewHolder(DialogBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
