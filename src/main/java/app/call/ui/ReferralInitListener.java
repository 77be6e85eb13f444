package app.call.ui;

import h.c0.e.contacts.UserSession;

import io.branch.referral.Branch;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReferralInitListener implements Branch.e_2 {
	public static final ReferralInitListener instance = new ReferralInitListener();

	@Override
	public void a(JSONObject referralParams, n.a.b.f_2 error) {
		// Keys are stored only on success; a missing key throws and is logged, possibly after the
		// first key was saved.
		if (error == null) {
			try {
				UserSession.putString("referral_id", referralParams.getString("referral_id"));
				UserSession.putString("referral_sender", referralParams.getString("referral_sender"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
