package com.elvalio.itelmobiledialer.media;

import android.media.AudioManager;

/**
 * Stand-in for the native echo canceller behind WebRTCEchoCanceller (no served package provides
 * one). The callers use it only with the speakerphone on: the player feeds each block of 80
 * samples it plays, the recorder passes each block it reads. In place of adaptive cancelling this
 * is a plain echo suppressor: a recorded block quieter than the loudest block played over the
 * last ECHO_BLOCKS (the room's echo delay) is taken for echo and turned down by SUPPRESSION; a
 * louder one (the local talker) passes unchanged.
 */
public class WebRTCEchoCanceller {
    public static final int BLOCK_SAMPLES = 80;
    /** 300 ms of 10 ms blocks. */
    public static final int ECHO_BLOCKS = 30;
    /** Played blocks below this mean level (of 32767) leave the recording alone. */
    public static final int SILENCE_LEVEL = 200;
    /** Divisor of an echo block's samples: 8 is about -18 dB. */
    public static final int SUPPRESSION = 8;

    public static WebRTCEchoCanceller instance;

    public final AudioManager audioManager;
    /** Mean absolute level of the last ECHO_BLOCKS played blocks, a ring from nextBlock. */
    public final int[] playedLevels = new int[ECHO_BLOCKS];
    public int nextBlock;

    public WebRTCEchoCanceller(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    public static synchronized WebRTCEchoCanceller getInstance(AudioManager audioManager) {
        if (instance == null) {
            instance = new WebRTCEchoCanceller(audioManager);
        }
        return instance;
    }

    /** Notes the level of blocks blocks of 80 played samples. */
    public synchronized void feedPlayerDataPJ(short[] played, int blocks) {
        for (int block = 0; block < blocks && (block + 1) * BLOCK_SAMPLES <= played.length; block++) {
            playedLevels[nextBlock] = level(played, block * BLOCK_SAMPLES);
            nextBlock = (nextBlock + 1) % ECHO_BLOCKS;
        }
    }

    /** Turns down, in place, each of blocks blocks of 80 recorded samples that is taken for echo. */
    public synchronized void cancelEchoDataPJ(short[] recorded, int blocks) {
        int loudestPlayed = 0;
        for (int playedLevel : playedLevels) {
            loudestPlayed = Math.max(loudestPlayed, playedLevel);
        }
        if (loudestPlayed < SILENCE_LEVEL) {
            return;
        }
        for (int block = 0; block < blocks && (block + 1) * BLOCK_SAMPLES <= recorded.length; block++) {
            int start = block * BLOCK_SAMPLES;
            if (level(recorded, start) < loudestPlayed) {
                for (int i = start; i < start + BLOCK_SAMPLES; i++) {
                    recorded[i] = (short) (recorded[i] / SUPPRESSION);
                }
            }
        }
    }

    public static int level(short[] samples, int start) {
        long sum = 0;
        for (int i = start; i < start + BLOCK_SAMPLES; i++) {
            sum += Math.abs(samples[i]);
        }
        return (int) (sum / BLOCK_SAMPLES);
    }
}
