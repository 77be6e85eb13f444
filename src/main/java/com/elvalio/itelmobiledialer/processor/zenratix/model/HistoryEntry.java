/*
 * Stores the fields of one history entry in private fields behind plain getters and setters that
 * do no checks. Setters keep whatever they are given, null included, so a getter returns null only
 * after a setter was called with null. The class is final and has only a no-argument constructor,
 * so each entry starts from defaults and is filled in one field at a time. The text fields start
 * empty, burnAfterInSecond starts at -1 and isReadyForView starts true. Every other number starts
 * at zero and showOriginalTimeStamp starts false.
 */
package com.elvalio.itelmobiledialer.processor.zenratix.model;

public final class HistoryEntry {
   private int editCount;
   private int multipart;
   private boolean showOriginalTimeStamp;
   private int status;
   private int totalpart;
   /**
    * timestamp and futureTimestamp are separate values, and the class does not enforce any order
    * between them.
    */
   private long timestamp;
   private long futureTimestamp;
   private String fromUser = "";
   private String fromTag = "";
   private String toUser = "";
   private String message = "";
   private String groupId = "";
   private String callId = "";
   /**
    * Stays -1 until setBurnAfterInSecond is called, so readers cannot tell an unset value from an
    * explicit -1.
    */
   private int burnAfterInSecond = -1;
   private String filePath = "";
   private String itelInfo = "";
   /**
    * Starts true, so a new entry counts as ready until setReadyForView(false) is called.
    */
   private boolean isReadyForView = true ;

   public HistoryEntry() {
   }

   public final int getBurnAfterInSecond() {
      return this.burnAfterInSecond;
   }

   public final String getCallId() {
      return this.callId;
   }

   public final int getEditCount() {
      return this.editCount;
   }

   public final String getFilePath() {
      return this.filePath;
   }

   public final String getFromTag() {
      return this.fromTag;
   }

   public final String getFromUser() {
      return this.fromUser;
   }

   public final long getFutureTimestamp() {
      return this.futureTimestamp;
   }

   public final String getGroupId() {
      return this.groupId;
   }

   public final String getItelInfo() {
      return this.itelInfo;
   }

   public final String getMessage() {
      return this.message;
   }

   public final int getMultipart() {
      return this.multipart;
   }

   public final boolean getShowOriginalTimeStamp() {
      return this.showOriginalTimeStamp;
   }

   public final int getStatus() {
      return this.status;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final String getToUser() {
      return this.toUser;
   }

   public final int getTotalpart() {
      return this.totalpart;
   }

   public final void setBurnAfterInSecond(int burnAfterInSecond) {
      this.burnAfterInSecond = burnAfterInSecond;
   }

   public final boolean isReadyForView() {
      return isReadyForView;
   }

   public final void setReadyForView(boolean readyForView) {
      isReadyForView = readyForView;
   }

   public final void setCallId(String callId) {
      this.callId = callId;
   }

   public final void setEditCount(int editCount) {
      this.editCount = editCount;
   }

   public final void setFilePath(String filePath) {
      this.filePath = filePath;
   }

   public final void setFromTag(String fromTag) {
      this.fromTag = fromTag;
   }

   public final void setFromUser(String fromUser) {
      this.fromUser = fromUser;
   }

   public final void setFutureTimestamp(long futureTimestamp) {
      this.futureTimestamp = futureTimestamp;
   }

   public final void setGroupId(String groupId) {
      this.groupId = groupId;
   }

   public final void setItelInfo(String itelInfo) {
      this.itelInfo = itelInfo;
   }

   public final void setMessage(String message) {
      this.message = message;
   }

   public final void setMultipart(int multipart) {
      this.multipart = multipart;
   }

   public final void setShowOriginalTimeStamp(boolean showOriginalTimeStamp) {
      this.showOriginalTimeStamp = showOriginalTimeStamp;
   }

   public final void setStatus(int status) {
      this.status = status;
   }

   public final void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   public final void setToUser(String toUser) {
      this.toUser = toUser;
   }

   public final void setTotalpart(int totalpart) {
      this.totalpart = totalpart;
   }
}
