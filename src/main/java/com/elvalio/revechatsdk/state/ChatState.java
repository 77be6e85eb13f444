/*
 * Seven chat states; declaration order gives ordinals IDLE=0 through END=6.
 */
package com.elvalio.revechatsdk.state;

public enum ChatState {
    IDLE,
    INITIATE,
    CHATTING,
    TRANSFER,
    BUSY,
    FEEDBACK,
    END
}
