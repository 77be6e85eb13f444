package app.core.feature.contact.advancedsearch.organogram;

import app.search.result.AdvanceSearchCallback;
import app.search.result.AdvanceSearchListener;
import app.search.result.AdvanceSearchManager;

/**
 * The reply to a createNewLabel request; read like any organogram reply.
 */
public class CreateLabelCallback extends AdvanceSearchCallback {
    public CreateLabelCallback(AdvanceSearchManager manager, AdvanceSearchListener listener) {
        super(manager, listener);
    }
}
