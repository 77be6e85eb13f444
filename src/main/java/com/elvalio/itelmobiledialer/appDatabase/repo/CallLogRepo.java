package com.elvalio.itelmobiledialer.appDatabase.repo;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.dao.CallLogDao;
import com.elvalio.itelmobiledialer.appDatabase.entities.CallLog;

import app.calllog.ui.CallLogEntry;
import app.data.model.CallRecord;
import dashboard.shortcut.calls.FrequentCallItem;

import java.util.Date;
import java.util.List;

/**
 * The call log. Runs on the calling thread, so callers use it from Executor.
 */
public class CallLogRepo {
    /**
     * The rate-app dialog may show once this many outgoing calls lasted longer than
     * RATE_APP_CALL_MILLIS.
     */
    public static final int RATE_APP_CALL_COUNT = 3;
    public static final long RATE_APP_CALL_MILLIS = 60_000L;

    /**
     * The call log type of a missed call.
     */
    public static final int TYPE_MISSED = 2;

    private static final CallLogRepo ourInstance = new CallLogRepo();

    public static CallLogRepo get() {
        return ourInstance;
    }

    private CallLogRepo() {
    }

    private static CallLogDao dao() {
        return AppDatabase.get().callLogDao();
    }

    /**
     * Stores one call. The record carries: type the call log type (0 outgoing, 1 incoming,
     * 2 missed), direction the length in milliseconds, flags 1 for a paid call, duration its
     * cost, isEncrypted a video call.
     */
    public void createCallLog(CallRecord record) {
        CallLog callLog = new CallLog();
        callLog.callId = record.callId != null ? record.callId : "";
        callLog.number = record.number != null ? record.number : "";
        callLog.processedNumber = record.number;
        callLog.callLogType = record.type;
        callLog.callType = record.flags;
        callLog.callRate = record.duration;
        callLog.duration = record.direction;
        callLog.isVideoCall = record.isEncrypted;
        callLog.date = new Date(record.timestamp);
        callLog.groupId = record.groupId;
        callLog.displayName = record.displayName != null ? record.displayName : "";
        dao().insert(callLog);
    }

    public List<CallLog> getAll() {
        return dao().getAll();
    }

    public String lastDialerNumber() {
        return dao().lastDialerNumber();
    }

    public boolean isCallIDPresentInAllCallList(String callId) {
        return dao().isCallIDPresentInAllCallList(callId) > 0;
    }

    public LiveData<List<CallLog>> getAllLiveByNumber(String number) {
        return dao().getAllLiveByNumber(number);
    }

    public void updateCallLogTypeAndDuration(String callId, int type, long duration) {
        dao().updateCallLogTypeAndDuration(callId, type, duration);
    }

    public void updateCallLogTypeCostAndDuration(String callId, int type, long duration, double callRate) {
        dao().updateCallLogTypeCostAndDuration(callId, type, duration, callRate);
    }

    public boolean shouldShowRateAppDialog() {
        return dao().callLogCountOverSpecificDuration(RATE_APP_CALL_MILLIS) >= RATE_APP_CALL_COUNT;
    }

    /**
     * The filter matches numbers and contact names containing it.
     */
    public DataSource.Factory<Integer, CallLogEntry> getAllLivePagedFiltered(String filter) {
        return dao().getAllLivePagedFiltered(BaseRepo.like(filter));
    }

    public DataSource.Factory<Integer, CallLogEntry> getMissedLivePagedFiltered(String filter) {
        return dao().getMissedCallLivePagedFiltered(BaseRepo.like(filter), TYPE_MISSED);
    }

    public LiveData<List<FrequentCallItem>> getFrequentCaller() {
        return dao().getFrequentCaller();
    }

    public void deleteById(int id) {
        dao().deleteById(id);
    }

    public void DeleteByCallID(String callId) {
        dao().DeleteByCallID(callId);
    }

    public void clearTable() {
        dao().clearTable();
    }
}
