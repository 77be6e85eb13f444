package app.calllog.ui;

/**
 * The actions of one call log row that its binding calls (CallLogAdapter.CallLogActions).
 */
public interface CallListCallback {
    void dial(String number);

    void shareNumber(String number);

    void sendMessage(String number);

    void deleteCall(CallLogItem item);

    void openCallDetail(String number);

    void openUserDetails(String number);
}
