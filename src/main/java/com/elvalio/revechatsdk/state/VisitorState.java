/*
 * Five visitor states, ordinals IDLE=0, INITIATE=1, CHATTING=2, QUEUE=3, FEEDBACK=4.
 */
package com.elvalio.revechatsdk.state;

public enum VisitorState {
 IDLE,
 INITIATE,
 CHATTING,
 QUEUE,
 FEEDBACK

}
