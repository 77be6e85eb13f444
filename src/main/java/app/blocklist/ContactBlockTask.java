/*
 * Runnable that toggles one number's block state on the server. It checks the local block list
 * first. A stored number gets a removeBlacklistNumber request, built from the stored row's id and
 * number, with UnblockResponseHandler as its callback. Any other number gets an addBlockedNumber
 * request carrying its contact name, with BlockResponseHandler as its callback. Both requests go
 * through Ion with the session's x-auth-token header, and the task then closes the progress dialog
 * passed in from BlockContactController.blockContact.
 */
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
import app.dialer.ui.AppContextHolder;


import java.util.Objects;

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
        ProgressDialog dialog = this.dialog;
        // Throws NullPointerException before any request is sent if no controller was given, since
        // both handlers need it for the resync.
        Objects.requireNonNull(controller);
        // A number that is already blocked gets unblocked, any other number gets blocked
        if (BlockRepo.get().isBlockedContact(number)) {
            // The stored row supplies both the server id to remove and the number as stored, and
            // that number is what the unblock handler later deletes locally.
            Block blockedContact = BlockRepo.get().getBlockedContact(number);
            String number2 = blockedContact.number;

            StringBuilder builder = new StringBuilder();
            builder.append(blockedContact._id);

            // Turns the numeric id into its decimal text, so an _id of 42 becomes "42" for the
            // removedID field.
            String unblockId = builder.append("").toString();
            JsonObject unblockJson = new JsonObject();
            unblockJson.addProperty("user", UserSession.getUser());
            unblockJson.addProperty("removedID", unblockId);
            unblockJson.addProperty("parentAccountID", UserSession.getParentAccountId());
            unblockJson.addProperty("number", number2);
            try {
                Context context = AppContextHolder.getInstance().context;

            } catch (Exception e2) {
                e2.printStackTrace();
            }

            com.koushikdutta.ion.builder.LoadBuilder<com.koushikdutta.ion.builder.Builders.Any.B> requestBuilder = com.koushikdutta.ion.Ion.with(AppContextHolder.getInstance().context);
            // Unblock uses ApiClient.getBaseUrl(), while block and fetch use
            // DialerService.baseUrl.
            String url = ApiClient.getBaseUrl() + "removeBlacklistNumber";
            com.koushikdutta.ion.builder.Builders.Any.B unblockRequest = requestBuilder.load("GET", url);
            unblockRequest.addHeader("x-auth-token", UserSession.getAuthToken());
            unblockRequest.setJsonObjectBody(unblockJson);

            com.koushikdutta.ion.future.ResponseFuture<String> response = unblockRequest.asString();
            ((com.koushikdutta.async.future.SimpleFuture) response).setCallback(new UnblockResponseHandler(controller, number2));

        } else {
            // The contact name looked up for this number is sent as blockedName alongside it.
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

            com.koushikdutta.ion.builder.LoadBuilder<com.koushikdutta.ion.builder.Builders.Any.B> requestBuilder = com.koushikdutta.ion.Ion.with(AppContextHolder.getInstance().context);
            String url = DialerService.baseUrl + "dialapp/api/addBlockedNumber";
            com.koushikdutta.ion.builder.Builders.Any.B blockRequest = requestBuilder.load("GET", url);
            blockRequest.addHeader("x-auth-token", UserSession.getAuthToken());
            blockRequest.setJsonObjectBody(blockJson);

            com.koushikdutta.ion.future.ResponseFuture<String> response = blockRequest.asString();
            ((com.koushikdutta.async.future.SimpleFuture) response).setCallback(new BlockResponseHandler(controller, number));

        }

        // This runs once the request has only been started, so the dialog closes before any server
        // reply; the dismiss then fires BlockStatusDismissListener.
        Gui.get().run(() -> {
            dialog.dismiss();
        });
    }
}
