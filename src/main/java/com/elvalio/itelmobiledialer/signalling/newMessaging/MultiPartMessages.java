/*
 * Collects the parts of multipart messages, grouped by timestamp in a ListMap, and remembers one
 * call id for each timestamp. put stores each part with its sequence number and edit count.
 * getMessage keeps only parts at or above a given edit count, sorts them by sequence and joins
 * their bytes. checkCompletion reports when the number of parts reaches the expected total and
 * then drops the parts and the call id. getMessage reads the stored parts, so it has to run before
 * a successful checkCompletion removes them.
 */
package com.elvalio.itelmobiledialer.signalling.newMessaging;

import com.elvalio.itelmobiledialer.signalling.model.ListMap;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class MultiPartMessages implements Serializable {
    public ListMap<Long, MyMessage> map = new ListMap<>();
    private HashMap<Long, String> timeStampToCallIDMap = new HashMap<>();


    /**
     * The timestamp must already have parts stored; the check succeeds only when the count equals
     * totalPacket exactly.
     */
    public boolean checkCompletion(Long timeStamp, int totalPacket) {
        if (map.get(timeStamp).size() == totalPacket) {
            map.remove(timeStamp);
            Timber.Forest.i("From Map removed for timestamp " + timeStamp);
            if (timeStampToCallIDMap.containsKey(timeStamp)) {
                timeStampToCallIDMap.remove(timeStamp);
                Timber.Forest.i("From timeStampToCallIDMap removed for timestamp " + timeStamp);
            }
            return true;
        }
        return false;
    }

    /**
     * The first part of a timestamp records and returns the given id. Later parts get the recorded
     * id, or else the first stored part's id.
     */
    public String getCallId(String callId, long timStamp) {
        List<MyMessage> lst = map.get(timStamp);
        if (lst==null || lst.size() == 0) {
            timeStampToCallIDMap.put(timStamp, callId);
            return callId;
        }

        if (timeStampToCallIDMap.containsKey(timStamp))
            return timeStampToCallIDMap.get(timStamp);
        return lst.get(0).callId;
    }

    public ByteArray getMessage(Long t, int edt) {
        List<MyMessage> lst = map.get(t);
        // Walks backwards so that a removal does not shift indices still to be visited; the
        // removal changes the list held in the map.
        for (int i = lst.size() - 1; i >= 0; i--) {
            if (lst.get(i).editCount < edt) {
                lst.remove(i);
            }
        }
        Collections.sort(lst);
        // The 1024 bytes per part is only the starting capacity.
        ByteArray ret = new ByteArray(1024 * lst.size());

        for (MyMessage msg : lst) {
            ret.append(msg.message);
        }
        return ret;
    }

    public boolean isAvailable(Long timeStamp) {
        return map.containsKey(timeStamp);
    }

    public void put(Long timeStamp, int number, ByteArray bytes, String callID, int editCnt) {
        MyMessage m = new MyMessage(number, bytes, callID, editCnt);
        map.put(timeStamp, m);
        // Only the first call id seen for a timestamp is kept.
        if (!timeStampToCallIDMap.containsKey(timeStamp)) {
            timeStampToCallIDMap.put(timeStamp, callID);
        }
    }

    public class MyMessage implements Comparable<MyMessage>, Serializable {
        public ByteArray message;
        public int sequence;
        public String callId;
        public int editCount = 0;

        public MyMessage(int s, ByteArray message, String callId, int edt) {
            this.sequence = s;
            this.message = message;
            this.callId = callId;
            this.editCount = edt;
        }

        @Override
        public int compareTo(MyMessage o) {
            // Orders parts by ascending sequence for the sort in getMessage.
            return this.sequence - o.sequence;
        }
    }
}
