/*
 * Dialog dismiss listener that announces a block status change for one number on the EventBus as a
 * BlockStatusChangeEvent.
 */
package app.blocklist;

import android.content.DialogInterface;

import app.event.EventBus;
import app.event.NamedFlagEvent;

import com.elvalio.itelmobiledialer.eventlistener.DialerEvent;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BlockStatusDismissListener implements DialogInterface.OnDismissListener {

    public final String number;

    public final AtomicBoolean blocked;

    public BlockStatusDismissListener(String number, AtomicBoolean blocked) {
        this.number = number;
        this.blocked = blocked;
    }

    @Override
    public final void onDismiss(DialogInterface di) {
        // The flag is read at dismiss time, so the event carries whatever value the shared
        // AtomicBoolean holds at that moment.
        NamedFlagEvent event = new NamedFlagEvent(number, blocked.get());
        EventBus.getInstance().dispatch(DialerEvent.BlockStatusChangeEvent, event);
    }
}
