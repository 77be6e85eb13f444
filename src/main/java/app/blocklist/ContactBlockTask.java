package app.blocklist;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.JsonObject;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.entities.Block;
import com.elvalio.itelmobiledialer.appDatabase.repo.BlockRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.service.DialerService;

import h.c0.e.contacts.UserSession;
import app.network.auth.ApiClient;
import app.dialer.core.ui.AppContextHolder;

import h.w.b.t_2;

import java.util.Objects;

/**
 * Toggles one number on the server: a blocked number is unblocked and any other number is blocked.
 * The progress dialog is closed afterwards.
 */
public final class ContactBlockTask implements Runnable {

    public final BlockContactController controller;
    public final String number;
    public final ProgressDialog dialog;

    public ContactBlockTask(BlockContactController controller, String number, ProgressDialog dialog) {
        this.controller = controller;
        this.number = number;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        BlockContactController controller = this.controller;
        String number = this.number;
        ProgressDialog dialog = this.dialog;
        Objects.requireNonNull(controller);
        // A number that is already blocked gets unblocked, any other number gets blocked
        if (BlockRepo.get().isBlockedContact(number)) {
            // The removedID comes from the local row, and fetchBlockList fills _id from the
            // server's "id". A row added only by BlockContactAdder may therefore carry an id the
            // server does not know.
            Block blockedContact = BlockRepo.get().getBlockedContact(number);
            String number2 = blockedContact.number;

            StringBuilder builder = new StringBuilder();
            builder.append(blockedContact._id);

            // Appending "" turns the int id into its decimal text, so 42 becomes "42".
            String unblockId = builder.append("").toString();
            JsonObject unblockJson = new JsonObject();
            unblockJson.addProperty("user", UserSession.getUser());
            unblockJson.addProperty("removedID", unblockId);
            unblockJson.addProperty("parentAccountID", UserSession.getParentAccountId());
            // The stored number is sent and later removed locally, rather than the number that was
            // passed in.
            unblockJson.addProperty("number", number2);
            try {
                Context context = AppContextHolder.getInstance().context;

            } catch (Exception e2) {
                e2.printStackTrace();
            }

            h.w.b.e0.f_2<h.w.b.e0.b_2> requestBuilder = h.w.b.j_2.c(AppContextHolder.getInstance().context);
            // Unblocking builds its URL from ApiClient, while blocking uses DialerService.baseUrl
            // plus "dialapp/api/".
            String url = ApiClient.getBaseUrl() + "removeBlacklistNumber";
            t_2 unblockRequest = (t_2) requestBuilder;
            unblockRequest.t("GET", url);
            unblockRequest.addHeader("x-auth-token", UserSession.getAuthToken());
            unblockRequest.l(unblockJson);

            h.w.b.h0.a<String> response = unblockRequest.asString();
            ((h.w.a.h0.t_2) response).l(new UnblockResponseHandler(controller, number2));

        } else {
            String nameByNumber = ContactRepo.get().getNameByNumber(number);
            JsonObject blockJson = new JsonObject();
            blockJson.addProperty("user", UserSession.getUser());
            blockJson.addProperty("parentAccountID", UserSession.getParentAccountId());
            blockJson.addProperty("blockedNumber", number);
            blockJson.addProperty("blockedName", nameByNumber);
            try {
                Context context = AppContextHolder.getInstance().context;
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            h.w.b.e0.f_2<h.w.b.e0.b_2> requestBuilder = h.w.b.j_2.c(AppContextHolder.getInstance().context);
            String url = DialerService.baseUrl + "dialapp/api/addBlockedNumber";
            t_2 blockRequest = (t_2) requestBuilder;
            blockRequest.t("GET", url);
            blockRequest.addHeader("x-auth-token", UserSession.getAuthToken());
            blockRequest.l(blockJson);

            h.w.b.h0.a<String> response = blockRequest.asString();
            ((h.w.a.h0.t_2) response).l(new BlockResponseHandler(controller, number));

        }

        // Dialog calls go through Gui. The dismissal does not wait for the response handler, so
        // the status event can fire before the local table changes.
        Gui.get().run(() -> {
            dialog.dismiss();
        });
    }
}
