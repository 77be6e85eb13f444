/*
 * Declares four bottom-bar variants for the chat window.
 */
package com.elvalio.itelmobiledialer.Config;

public enum ChatWindowBottomType {
    Mini,
    Maxi,
    Teleport,
    Alaap
}
