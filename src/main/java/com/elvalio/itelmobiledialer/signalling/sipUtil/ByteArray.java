package com.elvalio.itelmobiledialer.signalling.sipUtil;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A growable byte buffer that the SIP and binary packet code builds and parses packets in. The
 * content is arr[offset .. offset + length). Text goes in and out as UTF-8; numbers are appended
 * as their decimal text, and appendByte appends one raw byte. It is Serializable because the saved
 * provisioning info holds some.
 */
public class ByteArray implements Serializable {

    public byte[] arr;
    public int offset;
    public int length;

    public ByteArray() {
        this(64);
    }

    public ByteArray(int capacity) {
        arr = new byte[Math.max(capacity, 1)];
    }

    public ByteArray(String text) {
        this(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
    }

    public ByteArray(byte[] bytes) {
        this(bytes, 0, bytes.length);
    }

    public ByteArray(byte[] bytes, int from, int count) {
        // A count past the end of the source is cut to what the source holds.
        count = Math.max(0, Math.min(count, bytes.length - from));
        arr = new byte[Math.max(count, 1)];
        System.arraycopy(bytes, from, arr, 0, count);
        length = count;
    }

    public ByteArray(ByteArray other) {
        this(other.arr, other.offset, other.length);
    }

    private void ensure(int extra) {
        int need = offset + length + extra;
        if (need > arr.length) {
            arr = Arrays.copyOf(arr, Math.max(need, arr.length * 2));
        }
    }

    public ByteArray append(byte[] bytes, int from, int count) {
        ensure(count);
        System.arraycopy(bytes, from, arr, offset + length, count);
        length += count;
        return this;
    }

    public ByteArray append(byte[] bytes) {
        return append(bytes, 0, bytes.length);
    }

    public ByteArray append(String text) {
        return append(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
    }

    public ByteArray append(ByteArray other) {
        return append(other.arr, other.offset, other.length);
    }

    /**
     * Appends the first count bytes of other; a negative count (a search that found nothing)
     * appends nothing.
     */
    public ByteArray append(ByteArray other, int count) {
        return append(other.arr, other.offset, Math.max(0, Math.min(count, other.length)));
    }

    public ByteArray append(char c) {
        return append(String.valueOf(c));
    }

    public ByteArray append(int value) {
        return append(Integer.toString(value));
    }

    public ByteArray append(long value) {
        return append(Long.toString(value));
    }

    public ByteArray appendByte(int value) {
        ensure(1);
        arr[offset + length] = (byte) value;
        length++;
        return this;
    }

    public char charAt(int index) {
        return (char) (arr[offset + index] & 0xff);
    }

    public byte getCharacterAt(int index) {
        return arr[offset + index];
    }

    public int getLength() {
        return length;
    }

    public boolean isEmpty() {
        return length == 0;
    }

    public void reset() {
        offset = 0;
        length = 0;
    }

    public ByteArray copy(byte[] bytes) {
        reset();
        return append(bytes);
    }

    public ByteArray copy(ByteArray other) {
        byte[] bytes = other.getBytes();
        reset();
        return append(bytes);
    }

    /**
     * Drops the first count bytes.
     */
    public void forward(int count) {
        count = Math.max(0, Math.min(count, length));
        offset += count;
        length -= count;
    }

    public byte[] getBytes() {
        return Arrays.copyOfRange(arr, offset, offset + length);
    }

    /**
     * The index of the first occurrence of text, or -1.
     */
    public int iTelStrstr(String text) {
        byte[] needle = text.getBytes(StandardCharsets.UTF_8);
        outer:
        for (int i = 0; i + needle.length <= length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (arr[offset + i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Copies into out what follows key, up to the next carriage return or the end, at most max
     * bytes. For example, "Call-ID: " in "Call-ID: abc\r\n" gives "abc". Returns false, leaving
     * out empty, when key is absent.
     */
    public boolean getStrValueUptoSlashR(String key, ByteArray out, int max) {
        out.reset();
        int at = iTelStrstr(key);
        if (at < 0) {
            return false;
        }
        int start = at + key.getBytes(StandardCharsets.UTF_8).length;
        int end = start;
        while (end < length && arr[offset + end] != '\r' && end - start < max) {
            end++;
        }
        out.append(arr, offset + start, end - start);
        return true;
    }

    /**
     * Like getStrValueUptoSlashR, but the copied text starts with the key itself, so a header is
     * copied whole: "Max-Forwards:" in "Max-Forwards: 70\r\n" gives "Max-Forwards: 70".
     */
    public boolean getStrUptoSlashR(ByteArray key, ByteArray out, int max) {
        out.reset();
        int at = iTelStrstr(key.toString());
        if (at < 0) {
            return false;
        }
        int end = at;
        while (end < length && arr[offset + end] != '\r' && end - at < max) {
            end++;
        }
        out.append(arr, offset + at, end - at);
        return true;
    }

    /**
     * The content as a decimal number, or 0 when it is not one.
     */
    public int toIntegerWhenValueIsInteger() {
        try {
            return Integer.parseInt(toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ByteArray)) {
            return false;
        }
        ByteArray other = (ByteArray) o;
        return Arrays.equals(getBytes(), other.getBytes());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(getBytes());
    }

    @Override
    public String toString() {
        return new String(arr, offset, length, StandardCharsets.UTF_8);
    }
}
