/*
 * Declares thirteen dashboard variants that a build can be set to.
 */
package com.elvalio.itelmobiledialer.Config;

public enum DashboardType {
    ANT,
    BEE,
    CAT,
    DOG,

    ELEPHANT,
    FOX,
    GIRAFFE,
    HORSE,

    TELEPORT,

    EXPRESSCLOUDTALK,

    STV,

    ALAAP,

    KLOUD_TALK

}
