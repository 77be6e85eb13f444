/*
 * Declares ten GUI variants that other code can switch on.
 */
package com.elvalio.itelmobiledialer.Config;

public enum GuiType {
    Base,
    Vertex,
    Amber,
    Army,
    ExpressCloudTalk,
    TelePort,
    STV,
    TCell,
    Alaap,
    KloudTalk

}
