package app.dialer.ui;

import com.elvalio.itelmobiledialer.service.DialerService;

public class DialerConstants {
    /**
     * Assigned in the static block, before DialerService.baseUrl is read.
     */
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        // Reading the field runs DialerService's static initialization.
        String baseUrl = DialerService.baseUrl;
    }
}
