/*
 * Keeps a running peak and floor of 80-sample RMS levels in static fields that every caller
 * shares, so results depend on what earlier calls fed in. The floor drifts upward by a compounding
 * growth factor until a lower RMS resets it.
 */
package app.media.send;

public class LevelTracker
{
    public static double peakLevel;
    public static double floorLevel;
    public static double smoothing = 0.95;
    public static double growthFactor = 1.0001;
    public static boolean firstSample = true;

    // Tracks peak and floor RMS levels over 80-sample chunks; returns false as soon as a chunk rises above the adaptive threshold
    public static boolean trackLevel(short[] levels, int frameSize)
    {
        boolean stopAdjustment = false;
        long sum;
        int chunkSize = 80;

        for (int i = 0; i < frameSize;)
        {
            // Every chunk's squares are scaled by 1/80, the chunk size.
            float portion = 1.0f / (float)chunkSize;
            double sumSquare = 0;

            // Each chunk always takes 80 samples, so levels must hold frameSize rounded up to a
            // multiple of 80. A chunk of all 100s adds 125 per sample and gives RMS 100.
            for (int c = 0; c < chunkSize; c++, i++)
            {
                sum = levels[i] * levels[i];
                sumSquare += (long)(sum * portion);
            }

            sum = (long)Math.pow(sumSquare, 0.5);

            if (firstSample)
            {
                peakLevel = sum;
                floorLevel = 100.0;
                firstSample = false;
            }

            if (sum > peakLevel)
                peakLevel = sum;

            if (sum < floorLevel)
            {
                // A silent chunk resets the floor to 100 rather than 0, and any new low restarts
                // the growth factor at 1.0001.
                if ((int)sum == 0)
                    floorLevel = 100.0;
                else
                    floorLevel = sum;

                growthFactor = 1.0001;
            }
            else
            {
                growthFactor = growthFactor * 1.0001;
            }

            double previousSmoothing = smoothing;
            if (peakLevel > 0)
                smoothing = (peakLevel - floorLevel) / peakLevel;

            // Uses the smoothing from before this chunk. For example, smoothing 0.95, floor 100
            // and peak 1100 give 95 + 55 = 150, and smoothing then becomes 1000/1100.
            long threshold = (long)(previousSmoothing * floorLevel + (1.0 - previousSmoothing) * peakLevel);

            if (sum > threshold)
            {
                stopAdjustment = true;
            }

            floorLevel = floorLevel * growthFactor;

            if (stopAdjustment)
                break;
        }

        if (stopAdjustment)
            return false;

        return true;
    }
}
