/*
 * Enum singleton holding process-wide chat session state: the chat state, the current agent,
 * department markers with an id-to-index map, a queue number and the selected department.
 */
package com.elvalio.revechatsdk.chat;

import com.elvalio.revechatsdk.state.ChatState;

import h.revechat.model.Marker;

import java.util.HashMap;

public enum ChatSession {
    INSTANCE;

    private ChatState chatState = ChatState.IDLE;
    /**
     * Defaults to the ChatAgent singleton, so getChatAgent returns the shared agent unless
     * replaced.
     */
    private ChatAgent chatAgent =ChatAgent.INSTANCE;
    private Marker[] departments;
    /**
     * Maps a department id to its position in departments, so the two must be set together and
     * agree.
     */
    public HashMap<Long, Integer> departmentIdtoindex;
    private int queueNo;
    private int selectedDept;

    public ChatAgent getChatAgent() {
        return chatAgent;
    }

    public ChatState getChatState() {
        return chatState;
    }


    public void setChatAgent(ChatAgent chatAgent) {
        this.chatAgent = chatAgent;
    }

    public void setChatState(ChatState chatState) {
        this.chatState = chatState;
    }
    public int getQueueNo() {
        return queueNo;
    }
    public void setQueueNo(int queueNo) {
        this.queueNo = queueNo;
    }
    public int getSelectedDept() {
        return selectedDept;
    }

    public void setSelectedDept(int selectedDept) {
        this.selectedDept = selectedDept;
    }
    public Marker[] getDepartments() {
        return departments;
    }

    public void setDepartments(Marker[] departments) {
        this.departments = departments;
    }

    public HashMap<Long, Integer> getDepartmentIdtoindex() {
        return departmentIdtoindex;
    }

    public void setDepartmentIdtoindex(HashMap<Long, Integer> departmentIdtoindex) {
        this.departmentIdtoindex = departmentIdtoindex;
    }

    /**
     * An empty array does nothing; otherwise the first id is looked up in the map, and a missing
     * id or an unset map throws NullPointerException before the array is read.
     */
    public void updateDepartments(long[] queueNo) {
        if (queueNo.length > 0) {

            int dept = departmentIdtoindex.get(queueNo[0]);
            Marker department = departments[dept];
            // Always ends in a NullPointerException
            throw null;
        }
    }

}
