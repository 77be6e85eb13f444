package app.codec.base;

import java.util.Arrays;

/**
 * <p>Provides the foundation for base encoding and decoding operations.
 */
public abstract class BaseCodec {

    /**
     * Holds thread context so classes can be thread-safe.
     * <p>
     * This class is not itself thread-safe; each thread must allocate its own copy.
     */
    public static class CodecContext {

        /**
         * Place holder for the bytes we're dealing with for our based logic.
         * Bitwise operations store and extract the encoding or decoding from this variable.
         */
        public int ibitWorkArea;

        /**
         * Buffer for streaming.
         */
        public byte[] buffer;

        /**
         * Position where next character should be written in the buffer.
         */
        public int pos;

        /**
         * Position where next character should be read from the buffer.
         */
        public int readPos;

        /**
         * Boolean flag to indicate EOF has been reached
         */
        public boolean eof;

        /**
         * Variable tracks how many characters have been written to the current line.
         */
        public int currentLinePos;

        /**
         * Block position counter, maintained by subclasses.
         */
        public int modulus;

        /**
         * Returns a String useful for debugging (especially within a debugger.)
         * The lbitWorkArea entry is always reported as 0.
         *
         * @return a String useful for debugging.
         */
        @Override
        @SuppressWarnings("boxing")
            // OK to ignore boxing here
        public String toString() {
            // The 0L fills the lbitWorkArea slot, so the output keeps its field layout even though
            // this context has no long work area.
            return String.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, " +
                            "modulus=%s, pos=%s, readPos=%s]", CodecContext.class.getSimpleName(),
                    Arrays.toString(buffer), currentLinePos, eof, ibitWorkArea, 0L, modulus, pos, readPos);
        }
    }


    /**
     * Number of bytes in each full block of unencoded data.
     */
    public final int unitSize;

    /**
     * Number of bytes in each full block of encoded data.
     */
    public final int encodeSize;

    /**
     * Line length, rounded down to a multiple of {@code encodeSize}; 0 if chunking is disabled.
     */
    public final int lineLength;

    /**
     * Length of the chunk separator.
     */
    public final int chunkSeparatorLength;

    /**
     * Marks the end of the input when passed as the available length.
     */
    static final int EOF = -1;

    /**
     * The pad character, "=".
     */
    public final byte padByte;


    /**
     * Note {@code lineLength} is rounded down to the nearest multiple of the encoded block size. If
     * {@code chunkSeparatorLength} is zero, then chunking is disabled.
     *
     * @param unitSize             byte size of the unencoded block.
     * @param encodeSize           byte size of the encoded block.
     * @param lineLength           if > 0, use chunking with a length {@code lineLength}
     * @param chunkSeparatorLength the chunk separator length, if relevant
     */
    public BaseCodec(final int unitSize, final int encodeSize, final int lineLength, final int chunkSeparatorLength) {
        this.unitSize = unitSize;
        this.encodeSize = encodeSize;
        // The line length is rounded down to a whole number of encoded blocks. For example, 77
        // with encodeSize 4 becomes 76. It drops to 0 unless both lineLength and
        // chunkSeparatorLength are positive. An encodeSize of 0 with both positive throws
        // ArithmeticException.
        this.lineLength = lineLength > 0 && chunkSeparatorLength > 0 ? lineLength / encodeSize * encodeSize : 0;
        this.chunkSeparatorLength = chunkSeparatorLength;
        // The pad is fixed here for every subclass, since the constructor takes no pad argument.
        this.padByte = 61; // '='
    }

    /**
     * Decodes a byte[] containing characters in the Base-N alphabet.
     *
     * @param pArray A byte array containing Base-N character data
     * @return a byte array containing binary data
     */
    public byte[] decode( byte[] pArray) {
        // Null or empty input is returned as the same reference, not as a new array.
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        // A new context per call means decode calls keep no state between them.
        final CodecContext context = new CodecContext();
        decode( pArray, 0, pArray.length, context);
        // The EOF pass must come after the data pass so the decoder can flush a trailing partial
        // block into the buffer.
        decode( pArray, 0, EOF, context); // Notify decoder of EOF.
        // The result size is the decoded bytes not yet read. If the decoder wrote nothing, this is
        // 0 and readResults copies nothing.
        final byte[] result = new byte[context.pos - context.readPos];
        this.readResults( result, 0, result.length, context);
        return result;
    }

    /**
     * Decode the Base-N encoded byte data into the context's buffer.
     *
     * @param in byte[] array of the data to be decoded
     * @param inPos starting position in the buffer for the data to be decoded
     * @param inAvail bytes available for decoding, or {@code EOF} at the end of the input
     * @param context the context to be used
     */
    public abstract void decode(byte[] in, int inPos, int inAvail, CodecContext context);

    /**
     * Ensure that the buffer has room for {@code size} bytes
     *
     * @param size minimum spare space required
     * @param context the context to be used
     * @return the buffer
     */
    public byte[] ensureBufferSize(final int size, final CodecContext context){
        // The buffer grows at most one step per call, whatever size asks for. A null buffer
        // becomes 8192 bytes and an existing one doubles.
        if ((context.buffer == null) || (context.buffer.length < context.pos + size)){
            return resizeBuffer(context);
        }
        return context.buffer;
    }

    /**
     * Extracts buffered data into the provided byte[] array, starting at position bPos, up to a maximum of
     * bAvail bytes. Returns how many bytes were actually extracted.
     *
     * @param b byte[] array to extract the buffered data into.
     * @param bPos position in byte[] array to start extraction at.
     * @param bAvail amount of bytes we're allowed to extract. We may extract fewer (if fewer are available).
     * @param context the context to be used
     * @return The number of bytes successfully extracted into the provided byte[] array.
     */
    public int readResults(final byte[] b, final int bPos, final int bAvail, final CodecContext context){
        if (context.buffer != null) {
            // This copies whichever is smaller, the pending bytes or bAvail. For example, pos 10,
            // readPos 4 and bAvail 3 copy 3 bytes and leave readPos at 7.
            final int len = Math.min( context.pos - context.readPos, bAvail);
            System.arraycopy( context.buffer, context.readPos, b, bPos, len);
            context.readPos += len;
            if (context.readPos >= context.pos) {
                // Once the buffer is fully drained it is dropped, so the next ensureBufferSize
                // allocates a fresh one and resets pos and readPos to 0.
                context.buffer = null;
            }
            return len;
        }
        // When there is no buffer, this returns EOF (-1) after end of input and 0 before it. That
        // lets callers tell "finished" apart from "nothing yet".
        return context.eof ? EOF : 0;
    }

    /**
     * Resize the buffer
     *
     * @param context the context to be used
     * @return the resized buffer
     */
    private byte[] resizeBuffer(final CodecContext context) {
        if (context.buffer == null) {
            // 2 << 12 is 8192. Positions are reset because a new buffer holds no data.
            context.buffer = new byte[2 << 12]; // DEFAULT_BUFFER_SIZE
            context.pos = 0;
            context.readPos = 0;
        } else {
            // Doubling copies the whole old array, so pos and readPos stay valid without
            // adjustment.
            byte[] b = new byte[context.buffer.length * 2];
            System.arraycopy( context.buffer, 0, b, 0, context.buffer.length);
            context.buffer = b;
        }
        return context.buffer;
    }


}
