/*
 * Two-valued flag, YES with ordinal 0 and NO with ordinal 1.
 */
package com.elvalio.revechatsdk.state;

public enum AgentState {
 YES,
 NO
}
