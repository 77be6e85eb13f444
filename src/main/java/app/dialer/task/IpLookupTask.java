/*
 * Runs only while the service has network. It stores an NTP time correction and finds a
 * non-loopback IPv4 address. If one exists, it sets the country code from the SIM's ISO code or,
 * failing that, from an asynchronous HTTP request whose string response goes to
 * CountryCodeCallback.
 */
package app.dialer.task;

import android.text.TextUtils;

import com.elvalio.itelmobiledialer.service.DialerService;

import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppUtils;
import app.dialer.ui.DialerConstants;
import app.util.text.TextHelper;
import com.koushikdutta.ion.Ion;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public final class IpLookupTask implements Runnable {
    public final DialerService.NetworkReceiver receiver;

    @Override
    public final void run() {
        if (AppUtils.isNetworkConnected(receiver.service)) {
            long ntpTime = AppUtils.getNtpTime();
            // A result of 0 leaves the stored "time_adjustment" as it was; any other value is
            // written and committed.
            if (ntpTime != 0) {
                UserSession.putLong("time_adjustment", ntpTime);
                UserSession.commit();
                int unused = DialerConstants.DEFAULT_INDEX;
            }
            // stays on the loopback address when no non-loopback IPv4 address is found
            String local_addr = "127.0.0.1";
            try {
                Enumeration<NetworkInterface> en1 = NetworkInterface.getNetworkInterfaces();
                // Scans every address of every interface and keeps the last non-loopback IPv4 one,
                // so with several, the later one wins.
                while (en1.hasMoreElements()) {
                    Enumeration<InetAddress> en2 = en1.nextElement().getInetAddresses();
                    while (en2.hasMoreElements()) {
                        InetAddress addr = en2.nextElement();
                        if (!addr.isLoopbackAddress() && (addr instanceof Inet4Address)) {
                            local_addr = addr.getHostAddress();
                        }
                    }
                }
            } catch (Exception e) {
                timber.log.Timber.Forest.e(e.toString(), new Object[0]);
            }
            timber.log.Timber.Forest.i(TextHelper.concatStrings("getLocalIpAddress() ipv4: ", local_addr), new Object[0]);
            if (!"127.0.0.1".equals(local_addr)) {
                DialerService dialerService = receiver.service;
                String isoCode = AppUtils.getSimCountryIso(dialerService);
                // A non-empty SIM country ISO code settles the country code and skips the network
                // request.
                if (!TextUtils.isEmpty(isoCode)) {
                    dialerService.setCountryCodeFromIsoCode(isoCode);
                    return;
                }
                com.koushikdutta.ion.builder.Builders.Any.B httpRequest = Ion.with(dialerService).load("GET", "http://ip-api.com/json");
                ((com.koushikdutta.async.future.SimpleFuture) httpRequest.asString().withResponse()).setCallback(new CountryCodeCallback(dialerService));
            }
        }
    }

    public IpLookupTask(DialerService.NetworkReceiver networkReceiver) {
        this.receiver = networkReceiver;
    }
}
