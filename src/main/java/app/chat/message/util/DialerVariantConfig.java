/*
 * Fixes the dialer variant as a constant, KLOUDTALK, for all readers.
 */
package app.chat.message.util;

import com.elvalio.itelmobiledialer.service.DialerService;

public class DialerVariantConfig {

    public static final DialerService.DialerVariant dialerVariant = DialerService.DialerVariant.KLOUDTALK;
}
