/*
 * Converts between 16-bit samples and one-byte codes, one byte per sample, using only local
 * variables behind a lazily created shared instance. encode takes a 3-bit exponent from StepTable
 * and keeps four mantissa bits under an XOR mask that carries the sign; decode strips the XOR with
 * 0x55 and rebuilds the magnitude from the same fields.
 */
package app.media.send;

public class AdpcmCodec {
    public static AdpcmCodec instance;

    public static synchronized AdpcmCodec getInstance()
    {
        if (instance == null)
            instance = new AdpcmCodec();

        return instance;
    }

    /**
     * Returns inputLength and fills that many samples from pcmOutput[0]; decodedLengthBytes is not
     * read. Example: code 0xFA XOR 0x55 is 0xAF, which gives mantissa 15 and exponent 2, so (240 +
     * 256) << 1 = 992, kept positive because bit 0x80 is set.
     */
    public int decode(byte[] bytes, int start, int inputLength, short[] pcmOutput, int decodedLengthBytes) {
        int i = 0;

        while(i < inputLength)
        {
            int value = ((bytes[start++]) ^ 0x55) & 0xFF;

            int mantissa = value & 0x0F;
            int exponentMantissa = (value & 0x70) >> 4;
            int magnitude = (mantissa << 4);

            if (exponentMantissa > 0)
            {
                magnitude += 0x100;
                magnitude <<= (exponentMantissa - 1);
            }

            if ((value & 0x80) <= 0)
            {
                magnitude = -magnitude;
            }

            pcmOutput[i] = (short)magnitude;

            i++;
        }

        return inputLength;
    }

    /**
     * Reads pcmInput from index 0 but writes encodedOutput from offset. Example: 1000 first fits
     * step 1023, so the exponent is 2 and the mantissa is (1000 >> 5) & 15 = 15; then 0x2F XOR
     * 0xD5 = 0xFA.
     */
    public int encode(short[] pcmInput, int offset, byte[] encodedOutput, int frameSize) {
        int exponent;
        int mask;
        int mantissa;
        int magnitude;
        int i = 0;

        for (i = offset; i < offset + frameSize; i++) {

            int sample = pcmInput[i - offset];

            if (sample >= 0) {
                mask = 0xD5; /* sign (7th) bit = 1 */
            } else {
                mask = 0x55; /* sign bit = 0 */
                // The cap turns -32768 into 32767, which still fits the last step, so the exponent
                // search always stops by 7.
                sample = Math.min(-sample, Short.MAX_VALUE);
            }

            /* Determine Exponent */
            for (exponent = 0; exponent < 8; exponent++) {

                if (sample <= StepTable.stepSizes[exponent]) {
                    break;
                }

            }

            if (exponent > 0) {
                mantissa = (sample >> (exponent + 3)) & 0x0F;
            } else {
                mantissa = (sample >> 4) & 0x0F;
            }

            magnitude = (exponent << 4) | mantissa;
            magnitude = ((magnitude) ^ mask) & 0xff;
            encodedOutput[i] = (byte)magnitude;
        }

        return frameSize;
    }
}
