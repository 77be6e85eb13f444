/*
 * Three background states a preview text view can be in.
 */
package com.elvalio.itelmobiledialer.confide;

public enum ConfidePreviewActivity$TextViewBgType {UNVISITED, VISITED, NO_BG}
