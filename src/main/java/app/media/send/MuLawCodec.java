/*
 * Converts between 16-bit PCM samples and 8-bit logarithmic codes. encode biases each sample,
 * finds its segment in StepTable.stepSizes, and packs segment and mantissa bits; decode reverses
 * the packing.
 */
package app.media.send;

public class MuLawCodec {
    public static MuLawCodec instance;
    public MuLawCodec(){}

    /**
     * @return the instance
     */
    public static synchronized MuLawCodec getInstance() {
        if(instance==null)
            instance = new MuLawCodec();
        return instance;
    }

    /**
     * Reads pcm from index 0 and writes len bytes into alaw starting at s; samples past the last
     * table step encode as the clipped code.
     */
    public int encode(short[] pcm, int s, byte[] alaw, int len){
        int j = 0;
        for (int i = s; i < (s+len); i++)
        {
            int cval = pcm[j];
            int sign;
            int position;
            int lsb;
            if (cval < 0)
            {
                cval = 0x84 - cval;
                sign = 127;
            }else {
                cval += 0x84;
                sign = 255;
            }

            for (position = 0; position < 8; position++)
                if (cval <= StepTable.stepSizes[position])
                    break;
            if (position >= 8)
                lsb = sign ^ 0x7f;
            else
                lsb = ((position << 4) | ((cval >> (position + 3)) & 0x0f)) ^ sign;

            alaw[i] = (byte)lsb;
            j++;

        }
        return len;
    }

    public int decode(byte[] alaw, int a, int len, short[] pcm, int b ){
        int c = 0;
        for (int i = a; c < len; i++)
        {
            // Example: byte 0xFF inverts to 0 and decodes to 132 - 132 = 0. Byte 0x00 inverts to
            // 0xFF, with sign set, exponent 7 and mantissa 15, giving 132 - (252 << 7) = -32124.
            int val = ((~alaw[i]) & 0xFF);
            int sign = val & 0x80;
            int exponent = (val & 0x70) >> 4;
            int mantissa = val & 0x0F;
            int lsb = (((mantissa << 3) + 0x84) << exponent);
            if (sign > 0)
                pcm[c] = (short) (0x84 - lsb);

            else
                pcm[c] = (short) (lsb - 0x84);

            c++;
        }
        return len;
    }
}
