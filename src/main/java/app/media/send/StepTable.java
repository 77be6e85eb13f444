/*
 * Eight rising upper bounds that AdpcmCodec.encode uses to choose each sample's exponent.
 */
package app.media.send;

public final class StepTable
{
    public static short[] stepSizes;
    static
    {
        stepSizes = new short[] { 255, 511, 1023, 2047, 4095, 8191, 16383, 32767 };
    }
}
