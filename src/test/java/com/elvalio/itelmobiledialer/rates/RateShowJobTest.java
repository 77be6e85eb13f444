package com.elvalio.itelmobiledialer.rates;

import static com.elvalio.itelmobiledialer.CallsTestSupport.await;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.CallsTestSupport;
import com.kloudtalk.app.ProgramStart;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialer.ui.CountryRegistry;
import server.StandInServer;

/** Job 40: a tap on a country of the rates screen shows the rate the billing server gives. */
@RunWith(RobolectricTestRunner.class)
public class RateShowJobTest {

    StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void countryTapShowsItsRate() throws Exception {
        server = CallsTestSupport.signedIn("1001");
        ProgramStart.run("", 1);
        CallsTestSupport.awaitProvisioning();
        RateShowActivity rates = Robolectric.buildActivity(RateShowActivity.class).setup().get();
        ListView list = rates.findViewById(R.id.lv);
        int india = -1;
        for (int i = 0; i < CountryRegistry.countries.size(); i++) {
            if ("91".equals(CountryRegistry.countries.get(i).dialCode.replace("+", ""))) india = i;
        }
        View row = list.getAdapter().getView(india, null, list);
        row.findViewById(R.id.countryInfoHolder).performClick();
        TextView rate = row.findViewById(R.id.tvPhoneCallRate);
        await("India's rate", () -> "0.0150".contentEquals(rate.getText()));
    }
}
