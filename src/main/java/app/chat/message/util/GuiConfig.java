/*
 * Holds one mutable app-wide GUI type, initially GuiType.Base, which any code may reassign.
 */
package app.chat.message.util;

import com.elvalio.itelmobiledialer.Config.GuiType;

public class GuiConfig {

    public static  GuiType guiType = GuiType.Base;
}
