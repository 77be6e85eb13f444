package com.elvalio.itelmobiledialer.did;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.recharge.ui.SignedInStandIn;
import h.c0.e.contacts.UserSession;

/** Job 43: the DIDs assigned to the account are offered as caller IDs; picking one makes it the outgoing caller ID. */
@RunWith(RobolectricTestRunner.class)
public class CallerIdJobTest {
    static final String DID = "8809612345678";
    SignedInStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new SignedInStandIn();
        standIn.account.callerIds.add(DID);
        UserSession.putString(UserSession.KEY_PARENT_ACCOUNT_ID, standIn.account.accountId);
    }

    @After
    public void tearDown() throws Exception {
        standIn.stop();
    }

    @Test
    public void assignedDidIsOfferedAndPicked() throws Exception {
        CallerIDSelectionActivity activity = Robolectric.buildActivity(CallerIDSelectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvCallerIds);
        SignedInStandIn.until(() -> list.getChildCount() > 0);
        View row = list.getChildAt(list.getChildCount() - 1);
        assertTrue(texts(row), texts(row).contains("+" + DID));

        row.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DID, UserSession.getPhone());
        assertEquals(DID, ((TextView) activity.findViewById(R.id.tvCallerIdValue)).getText().toString());
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
