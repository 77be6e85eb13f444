/*
 * Branch session init callback that copies referral_id and referral_sender from the referral
 * parameters into UserSession. It does nothing when Branch reports an error. A missing key throws
 * JSONException, which is printed, and a value stored before the failing key stays saved.
 */
package app.call.ui;

import h.c0.e.contacts.UserSession;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReferralInitListener implements Branch.BranchReferralInitListener {
	public static final ReferralInitListener instance = new ReferralInitListener();

	@Override
	public void onInitFinished(JSONObject referralParams, BranchError error) {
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
