/*
 * Holds one chat message as public mutable fields for dialog identifiers, users, group details,
 * timestamps, content bytes and delivery state, with plain getters and setters over the same
 * fields. Instances are Serializable and can be copied with clone, which makes a shallow copy, so
 * the original and the copy share the same ByteArray and string references. dump writes most
 * fields as label and value lines. Apart from clone and dump, only
 * ifSinglePartMessageOrFirstMessageInCaseOfMultipartMessage does more than read or write one
 * field.
 */
package com.elvalio.itelmobiledialer.signalling.message;

import com.elvalio.itelmobiledialer.signalling.data.MessageStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageType;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import java.io.Serializable;

public class Message implements Serializable, Cloneable {

	/**
	 * These identifier strings, and groupMembers, start as null, unlike the group, file, ocid,
	 * qcid, MIME and originator strings, which start empty, so readers must null-check them.
	 */
	public String callID;
	public String fromTag;
	public String toTag;
	public String fromUser, user;
	public String groupMembers;
	public String branch;
	/**
	 * These start as empty strings, but a setter can still store null, because no setter here
	 * checks its argument.
	 */
	public String groupId = "";
	public String groupName = "";
	public String groupType = "";
	public String filePath = "";
	/**
	 * All three timestamps default to 0 until a setter or direct assignment changes them.
	 */
	public long timeStamp;
	public long sendInFutureTimeStamp;
	public long oldTimeStamp;
	public int editCount;
	/**
	 * Starts at 0; its accessors are spelled getE2E and setE2E.
	 */
	public int e2e = 0;
	public ByteArray msgContent;
	/**
	 * Every new instance starts its sequence number at 100 rather than 0.
	 */
	public int sequenceNumber = 100;
	/**
	 * volatile makes a write from one thread visible to other threads that read this field without
	 * locking; no other field here has that guarantee, and clone copies its current value.
	 */
	public volatile boolean isSuccessful;
	/**
	 * Starts as INVALID, so an unset type can be told apart from a real one; msgStatus, by
	 * contrast, starts as null.
	 */
	public MessageType msgType = MessageType.INVALID;
	/**
	 * Must be non-null whenever multiPart is true, because the single-part check trims it.
	 */
	public String multiPartNumber;
	public boolean multiPart;
	public MessageStatus msgStatus;
	/**
	 * Defaults to true and has a getter but no setter, so any change has to go through the public
	 * field.
	 */
	public boolean isDecrypted = true;
	public String ocid = "";
	public String qcid = "";
	public String qMIMEType = "";
	public String msgOriginator = "";
	/**
	 * Starts null, like msgContent; the setters store the given ByteArray reference and clone
	 * shares it instead of copying it.
	 */
	public ByteArray orgmessage;
	/**
	 * lastSentTime and retransmissionCount have no getters or setters and are left out of dump, so
	 * only direct field access reads or changes them.
	 */
	public long lastSentTime = 0;
	public short multicast = 0;
	public long broadCastID = -1;
	public int isConfideChat = 0; // 0 = no 1 = yes
	public String confideFileName = "";
	public short sendOriginalTimestampFlag;
	public long retransmissionCount = 0;
	/**
	 * Starts at -1; it has accessors but, like fullMessageAvailable, is not written by dump.
	 */
	public long burnTimerMillis = -1;
	public int fullMessageAvailable = 1; // 0 = not available 1 = available
	/**
	 * Accessors are isMultipartLong and setMultipartLong, and dump does not include it.
	 */
	public boolean isMultipartLong = false;

	/**
	 * Object.clone copies every field value into a new object of the same class; because this
	 * class implements Cloneable, the branch that returns null is not reached for this class
	 * itself.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (Exception exception) {
			return null;
		}
	}

	public String dump() {
		// Builds label, value and CRLF entries in a fixed order: each label is appended right
		// after the previous line break, so the text starts with the fromUser label and ends with
		// a CRLF. Null values print as the text null through StringBuilder.append.
		StringBuilder sb = new StringBuilder("fromUser: ");
		sb.append(fromUser).append("\r\n").append("user: ");
		sb.append(user).append("\r\n").append("branch: ");
		sb.append(branch).append("\r\n").append("fromTag: ");
		sb.append(fromTag).append("\r\n").append("toTag: ");
		sb.append(toTag).append("\r\n").append("callID: ");
		// msgContent, and orgmessage further down, are appended as objects, so their text comes
		// from ByteArray's toString.
		sb.append(callID).append("\r\n").append("msgContent: ");
		sb.append(msgContent).append("\r\n").append("groupId: ");
		sb.append(groupId).append("\r\n").append("groupName: ");
		sb.append(groupName).append("\r\n").append("groupType: ");
		sb.append(groupType).append("\r\n").append("filePath: ");
		sb.append(filePath).append("\r\n").append("groupMembers: ");
		sb.append(groupMembers).append("\r\n").append("timeStamp: ");
		sb.append(timeStamp).append("\r\n")
				.append("sendInFutureTimeStamp: ");
		sb.append(sendInFutureTimeStamp).append("\r\n")
				.append("oldTimeStamp: ");
		sb.append(oldTimeStamp).append("\r\n").append("editCount: ");
		sb.append(editCount).append("\r\n").append("e2e: ");
		sb.append(e2e).append("\r\n").append("sequenceNumber: ");
		sb.append(sequenceNumber).append("\r\n")
				.append("isSuccessful: ");
		sb.append(isSuccessful).append("\r\n").append("msgType: ");
		sb.append(msgType).append("\r\n").append("msgStatus: ");
		sb.append(msgStatus).append("\r\n").append("multiPart: ");
		sb.append(multiPart).append("\r\n")
				.append("multiPartNumber: ");
		sb.append(multiPartNumber).append("\r\n")
				.append("isConfideChat: ");
		sb.append(isConfideChat).append("\r\n")
				.append("confideFileName: ");
		sb.append(confideFileName).append("\r\n")
				.append("sendOriginalTimestampFlag: ");
		sb.append(sendOriginalTimestampFlag).append("\r\n")
				.append("isDecrypted: ");
		sb.append(isDecrypted).append("\r\n").append("ocid: ");
		sb.append(ocid).append("\r\n").append("orgmessage: ");
		sb.append(orgmessage).append("\r\n").append("qcid: ");
		sb.append(qcid).append("\r\n").append("qMIMEType: ");
		sb.append(qMIMEType).append("\r\n").append("multicast: ");
		sb.append(multicast).append("\r\n").append("broadCastID: ");
		sb.append(broadCastID).append("\r\n")
				.append("msgOriginator: ");
		sb.append(msgOriginator).append("\r\n");

		return sb.toString();
	}

	public String getBranch() {
		return branch;
	}

	public long getBroadCastID() {
		return broadCastID;
	}

	public long getBurnTimerMillis() {
		return burnTimerMillis;
	}

	public String getCallID() {
		return callID;
	}

	public String getConfideFileName() {
		return confideFileName;
	}

	public int getE2E() {
		return e2e;
	}

	public int getEditCount() {
		return editCount;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFromTag() {
		return fromTag;
	}

	public String getFromUser() {
		return fromUser;
	}

	public int getFullMessageAvailable() {
		return fullMessageAvailable;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupMembers() {
		return groupMembers;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getGroupType() {
		return groupType;
	}

	public int getIsConfideChat() {
		return isConfideChat;
	}

	public boolean getIsDecrypted() {
		return isDecrypted;
	}

	public ByteArray getMsgContent() {
		return msgContent;
	}

	public String getMsgOriginator() {
		return msgOriginator;
	}

	public MessageStatus getMsgStatus() {
		return msgStatus;
	}

	public MessageType getMsgType() {
		return msgType;
	}

	public String getMultiPartNumber() {
		return multiPartNumber;
	}

	public short getMulticast() {
		return multicast;
	}

	public String getOcid() {
		return ocid;
	}

	public long getOldTimeStamp() {
		return oldTimeStamp;
	}

	public ByteArray getOrgmessage() {
		return orgmessage;
	}

	public String getQcid() {
		return qcid;
	}

	public long getSendInFutureTimeStamp() {
		return sendInFutureTimeStamp;
	}

	public short getSendOriginalTimestampFlag() {
		return sendOriginalTimestampFlag;
	}

	public int getSequenceNumber() {
		return sequenceNumber;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public String getToTag() {
		return toTag;
	}

	public String getUser() {
		return user;
	}

	public String getqMIMEType() {
		return qMIMEType;
	}

	/**
	 * Returns true for a message that is not multipart. Otherwise it trims multiPartNumber and
	 * compares it to "1", ignoring case: " 1 " gives true, while "2" or "01" give false. A null
	 * multiPartNumber with multiPart true throws NullPointerException.
	 */
	public boolean ifSinglePartMessageOrFirstMessageInCaseOfMultipartMessage() {
		if (!multiPart)
			return true;
		return multiPartNumber.trim().equalsIgnoreCase("1");
	}

	public boolean isMultiPart() {
		return multiPart;
	}

	public boolean isMultipartLong() {
		return isMultipartLong;
	}

	public boolean isSuccessful() {
		return isSuccessful;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public void setBroadCastID(long broadCastID) {
		this.broadCastID = broadCastID;
	}

	public void setBurnTimerMillis(long burnTimerMillis) {
		this.burnTimerMillis = burnTimerMillis;
	}

	public void setCallID(String callID) {
		this.callID = callID;
	}

	public void setConfideFileName(String confideFileName) {
		this.confideFileName = confideFileName;
	}

	public void setE2E(int e2e) {
		this.e2e = e2e;
	}

	public void setEditCount(int editCount) {
		this.editCount = editCount;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFromTag(String fromTag) {
		this.fromTag = fromTag;
	}

	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}

	public void setFullMessageAvailable(int fullMessageAvailable) {
		this.fullMessageAvailable = fullMessageAvailable;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupMembers(String groupMembers) {
		this.groupMembers = groupMembers;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public void setIsConfideChat(int isConfideChat) {
		this.isConfideChat = isConfideChat;
	}

	/**
	 * Stores the caller's reference, so later changes to that ByteArray show up in this message
	 * and in any clone that shares it.
	 */
	public void setMsgContent(ByteArray msgContent) {
		this.msgContent = msgContent;
	}

	public void setMsgOriginator(String msgOriginator) {
		this.msgOriginator = msgOriginator;
	}

	public void setMsgStatus(MessageStatus msgStatus) {
		this.msgStatus = msgStatus;
	}

	public void setMsgType(MessageType msgType) {
		this.msgType = msgType;
	}

	public void setMultiPart(boolean multiPart) {
		this.multiPart = multiPart;
	}

	public void setMultiPartNumber(String multiPartNumber) {
		this.multiPartNumber = multiPartNumber;
	}

	public void setMulticast(short multicast) {
		this.multicast = multicast;
	}

	public void setMultipartLong(boolean isMultipartLong) {
		this.isMultipartLong = isMultipartLong;
	}

	public void setOcid(String ocid) {
		this.ocid = ocid;
	}

	public void setOldTimeStamp(long oldTimeStamp) {
		this.oldTimeStamp = oldTimeStamp;
	}

	public void setOrgmessage(ByteArray orgmessage) {
		this.orgmessage = orgmessage;
	}

	public void setQcid(String qcid) {
		this.qcid = qcid;
	}

	public void setSendInFutureTimeStamp(long sendInFutureTimeStamp) {
		this.sendInFutureTimeStamp = sendInFutureTimeStamp;
	}

	public void setSendOriginalTimestampFlag(short sendOriginalTimestampFlag) {
		this.sendOriginalTimestampFlag = sendOriginalTimestampFlag;
	}

	public void setSequenceNumber(int sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	/**
	 * Writes the volatile field, so other threads see the new value on their next read.
	 */
	public void setSuccessful(boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setToTag(String toTag) {
		this.toTag = toTag;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setqMIMEType(String qMIMEType) {
		this.qMIMEType = qMIMEType;
	}

}
