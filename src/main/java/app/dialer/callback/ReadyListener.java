package app.dialer.callback;

/**
 * Told when a file upload has ended: sends the file message that carries the uploaded file's name
 * (isUploaded false when the upload failed).
 */
public interface ReadyListener {
    void sendFileMessage(String phone, String groupId, String file, String filePath, String attributes, String callId,
                         boolean isUploaded, int messageType, app.dialer.packet.PacketInfo packetInfo);
}
