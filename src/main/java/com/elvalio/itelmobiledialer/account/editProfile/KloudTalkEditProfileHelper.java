/*
 * Backs an edit-profile screen: it watches four text fields to toggle the save button, validates
 * and posts the edited profile, adds or deletes single contact numbers, and uploads a new profile
 * picture. Each server write sends the session token in an "x-auth-token" header. Each successful
 * write calls syncProfile, which refreshes the profile and asks the activity to redisplay it. The
 * activity gets showSync before every request and hideSync when it ends. The EditText fields must
 * be set and init must run before anything else, since watchers, dirty checks and alerts
 * dereference them.
 */
package com.elvalio.itelmobiledialer.account.editProfile;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.gson.Gson;
import com.elvalio.itelmobiledialer.account.profileSync.ProfileSyncApi;
import com.elvalio.itelmobiledialer.account.profileSync.ProfileSyncListener;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.entities.UserNumber;
import com.elvalio.itelmobiledialer.appDatabase.repo.UserNumberRepo;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.account.ForwardingOptions;
import app.account.RoleNames;
import h.c0.e.contacts.UserSession;
import app.imagecache.ImageCache;
import app.network.auth.ApiClient;
import app.network.auth.ByteResponseCallback;
import app.network.auth.JsonResponseCallback;
import app.dialer.ui.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class KloudTalkEditProfileHelper {
	/**
	 * Public and also settable; they must be assigned before init, because initializeWatcher and
	 * isEditProfileDirty read their text with no null check.
	 */
	public EditText etFullName;
	public EditText etEmail;
	public EditText etAltEmail;
	public EditText etJobTittle;
	public EditText etRole;
	public EditText etCallType;
	/**
	 * Created in init; every failure alert, the picture picker dialog and activity results go
	 * through it.
	 */
	public BaseEditProfileHelper baseEditProfileHelper;
	private KloudTalkEditProfileActivity activity;
	private final String TAG;
	/**
	 * Stays null until a picture upload succeeds; syncProfile's success path re-shows it after
	 * reloading data.
	 */
	private Uri profilePhotoUri;

	public KloudTalkEditProfileHelper(KloudTalkEditProfileActivity activity) {
		this.activity = activity;
		this.TAG = "KloudTalkEditProfile";
	}

	/**
	 * Sends one number with the action that addNumber or deleteNumber set on it. Name, title and
	 * alt e-mail come from UserSession, not from the text fields, so unsaved edits in the form are
	 * not included. On success the profile is synced again; on failure the spinner is hidden and
	 * an alert shown.
	 */
	private final void addOrDeleteContact(final UserNumber userNumber) {
		try {
			this.activity.showSync();
			final Gson gson = new Gson();
			final HashMap<String, String> header = new HashMap<>();
			final String token = UserSession.getToken();
			header.put("x-auth-token", token);
			final JSONArray list = new JSONArray();
			// Gson serializes the UserNumber, including its action field, and the string is parsed
			// back into a JSONObject so it can nest in the contactNumbers array.
			final JSONObject jsonObject = new JSONObject(gson.toJson(userNumber));
			list.put(jsonObject);
			final JSONObject value = new JSONObject();
			value.put("name", UserSession.getName());
			value.put("title", UserSession.getJobTitle());
			value.put("accountID", UserSession.getAccountId());
			value.put("altEmailID", UserSession.getAltEmail());
			value.put("contactNumbers", list);
			new ApiClient("app/updateProfileInfo", value, header, 0).postJsonWithRetry(0,
					this.activity, new JsonResponseCallback() {
						@Override
						public void onJSONResponseFailed(String message) {
							KloudTalkEditProfileHelper.this.getTAG();
							KloudTalkEditProfileHelper.this.getActivity().hideSync();
							KloudTalkEditProfileHelper.this.getBaseEditProfileHelper().alert("Failed to update profile number");
						}

						@Override
						public void onJSONResponseSuccess(JSONObject response) {
							KloudTalkEditProfileHelper.this.getTAG();
							KloudTalkEditProfileHelper.this.syncProfile();
						}
					});
		} catch (Throwable undeclared) {
			// JSONObject calls throw a checked JSONException; it is rethrown unchecked to the
			// caller.
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * The same save-visibility check is attached to four fields. Role and call type get no
	 * watcher, but isEditProfileDirty still compares them whenever one of these four changes.
	 */
	private final void initializeWatcher() {
		this.getEtFullName().addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				KloudTalkEditProfileHelper.this.checkSaveVisibility();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		this.getEtEmail().addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				KloudTalkEditProfileHelper.this.checkSaveVisibility();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		this.getEtAltEmail().addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				KloudTalkEditProfileHelper.this.checkSaveVisibility();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		this.getEtJobTittle().addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				KloudTalkEditProfileHelper.this.checkSaveVisibility();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
	}

	/**
	 * Shows the spinner and asks ProfileSyncApi to refresh the profile. A failure only hides the
	 * spinner. A success also reloads the screen and then shows any uploaded picture again after
	 * that reload.
	 */
	final void syncProfile() {
		this.activity.showSync();
		ProfileSyncApi.getAccess().syncProfile(new ProfileSyncListener() {
			@Override
			public void onProfileSyncFailed() {
				KloudTalkEditProfileHelper.this.getActivity().hideSync();
				KloudTalkEditProfileHelper.this.getTAG();
			}

			@Override
			public void onProfileSyncSuccessful() {
				KloudTalkEditProfileHelper.this.getActivity().hideSync();
				KloudTalkEditProfileHelper.this.getActivity().loadAndShowData();
				if (KloudTalkEditProfileHelper.this.getProfilePhotoUri() != null) {
					KloudTalkEditProfileActivity activity = KloudTalkEditProfileHelper.this.getActivity();
					Uri profilePhotoUri = KloudTalkEditProfileHelper.this.getProfilePhotoUri();
					activity.showProfilePicture(profilePhotoUri);
				}
				KloudTalkEditProfileHelper.this.getTAG();
			}
		});
	}

	/**
	 * The action value comes from the activity, so the server sees the same constant the screen
	 * uses.
	 */
	public final void addNumber(final UserNumber userNumber) {
		userNumber.setAction(this.activity.getCONTACT_ACTION_ADD());
		this.addOrDeleteContact(userNumber);
	}

	public final void changeProfilePicture() {
		final BaseEditProfileHelper baseEditProfileHelper = this.getBaseEditProfileHelper();
		baseEditProfileHelper.showChangePickerDialog();
	}

	/**
	 * Runs after every edit in a watched field, so the save button follows the current field
	 * contents.
	 */
	public final void checkSaveVisibility() {
		if (this.isEditProfileDirty()) {
			this.activity.showSave();
		} else {
			this.activity.hideSave();
		}
	}

	public final void deleteNumber(final UserNumber userNumber) {
		userNumber.setAction(this.activity.getCONTACT_ACTION_DELETE());
		this.addOrDeleteContact(userNumber);
	}

	public final KloudTalkEditProfileActivity getActivity() {
		return this.activity;
	}

	public final BaseEditProfileHelper getBaseEditProfileHelper() {
		return this.baseEditProfileHelper;
	}

	public final EditText getEtAltEmail() {
		return this.etAltEmail;
	}

	public final EditText getEtCallType() {
		return this.etCallType;
	}

	public final EditText getEtEmail() {
		return this.etEmail;
	}

	public final EditText getEtFullName() {
		return this.etFullName;
	}

	public final EditText getEtJobTittle() {
		return this.etJobTittle;
	}

	public final EditText getEtRole() {
		return this.etRole;
	}

	public final Uri getProfilePhotoUri() {
		return this.profilePhotoUri;
	}

	public final String getTAG() {
		return this.TAG;
	}

	/**
	 * The base helper is created first because later callbacks alert through it. Watchers are
	 * attached last, so any text that loadAndShowData sets here fires none of them; later reloads
	 * from syncProfile do fire them.
	 */
	public final void init() {
		this.setBaseEditProfileHelper(new BaseEditProfileHelper(this.activity));
		this.activity.loadAndShowData();
		this.syncProfile();
		this.initializeWatcher();
	}

	/**
	 * Dirty when any of six fields differs from the session. Role text is compared with the name
	 * RoleNames.roleNames maps the role id to, and call type with the ForwardingOptions.directions
	 * entry at the session's index. No trimming happens, so a session name "Ann" against the field
	 * "Ann " counts as dirty. A null session value never equals the field's string, so it counts
	 * as dirty too.
	 */
	public final boolean isEditProfileDirty() {
		return !Objects.equals(this.getEtFullName().getText().toString(), UserSession.getName()) || !Objects.equals(this.getEtEmail().getText().toString(), UserSession.getEmail()) || !Objects.equals(this.getEtAltEmail().getText().toString(), UserSession.getAltEmail()) || !Objects.equals(this.getEtJobTittle().getText().toString(), UserSession.getJobTitle()) || !Objects.equals(this.getEtRole().getText().toString(), RoleNames.roleNames.get(UserSession.getRole())) || !Objects.equals(this.getEtCallType().getText().toString(), ForwardingOptions.directions.get(UserSession.getCallType()));
	}

	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		this.getBaseEditProfileHelper().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Needs a non-empty name and a valid e-mail. The alt e-mail may be empty or must be valid. Any
	 * other input falls through to the "Provide valid input" alert.
	 */
	public final void saveProfile() {
		try {
			final boolean nameEmpty = this.getEtFullName().getText().toString().length() == 0;
			if (!nameEmpty && AppUtils.isValidEmail(this.getEtEmail().getText().toString())) {
				final CharSequence text = this.getEtAltEmail().getText();
				// The alternative e-mail is optional, but must be valid when given
				if (text.length() <= 0 || AppUtils.isValidEmail(this.getEtAltEmail().getText().toString())) {
					this.activity.showSync();
					final HashMap<String, String> header = new HashMap<>();
					final String token = UserSession.getToken();
					header.put("x-auth-token", token);
					final JSONObject jsonObject = new JSONObject();
					jsonObject.put("name", this.getEtFullName().getText().toString());
					jsonObject.put("title", this.getEtJobTittle().getText().toString());
					jsonObject.put("accountID", UserSession.getAccountId());
					jsonObject.put("altEmailID", this.getEtAltEmail().getText().toString());
					// Reverse lookup of the role id by its display name. If no name matches, key
					// stays "" and an empty role is sent. If several ids share the name, the last
					// one iterated wins.
					String key = "";
					for (Integer roleId : RoleNames.roleNames.keySet()) {
						if (Objects.equals(RoleNames.roleNames.get(roleId), this.getEtRole().getText().toString())) {
							key = String.valueOf(roleId.intValue());
						}
					}
					// indexOf gives -1 when the text is not in directions, and that -1 is sent as
					// callType.
					final int indexOf = ForwardingOptions.directions.indexOf(this.getEtCallType().getText().toString());
					jsonObject.put("role", key);
					jsonObject.put("callType", indexOf);
					// The stored numbers are read and the request is sent inside Executor.ex.
					// saveProfile returns without waiting for the response.
					Executor.ex(() -> {
						try {
							// Unlike addOrDeleteContact, which sends one number, this sends every
							// stored number alongside the edited fields.
							final Iterable<UserNumber> userNumbersList = UserNumberRepo.Companion.get().getUserNumbersList();
							final Gson gson = new Gson();
							final JSONArray list = new JSONArray();
							for (UserNumber number : userNumbersList) {
								list.put(new JSONObject(gson.toJson(number)));
							}
							jsonObject.put("contactNumbers", list);
							this.getTAG();
							new ApiClient("app/updateProfileInfo", jsonObject, header, 0).postJsonWithRetry(0,
									this.getActivity(), new JsonResponseCallback() {
										@Override
										public void onJSONResponseFailed(String message) {
											KloudTalkEditProfileHelper.this.getTAG();
											KloudTalkEditProfileHelper.this.getActivity().hideSync();
											KloudTalkEditProfileHelper.this.getBaseEditProfileHelper().alert("Failed to update profile");
										}

										@Override
										public void onJSONResponseSuccess(JSONObject response) {
											KloudTalkEditProfileHelper.this.getTAG();
											KloudTalkEditProfileHelper.this.syncProfile();
										}
									});
						} catch (Throwable undeclared) {
							// An exception here goes to whatever runs the Executor.ex task, not to
							// the outer catch in saveProfile.
							throw sneakyThrow(undeclared);
						}
					});
					// Skips the invalid-input alert below once the request has been queued.
					return;
				}
			}
			this.getBaseEditProfileHelper().alert("Provide valid input");
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	public final void setActivity(final KloudTalkEditProfileActivity kloudTalkEditProfileActivity) {
		this.activity = kloudTalkEditProfileActivity;
	}

	public final void setBaseEditProfileHelper(final BaseEditProfileHelper baseEditProfileHelper) {
		this.baseEditProfileHelper = baseEditProfileHelper;
	}

	public final void setEtAltEmail(final EditText etAltEmail) {
		this.etAltEmail = etAltEmail;
	}

	public final void setEtCallType(final EditText etCallType) {
		this.etCallType = etCallType;
	}

	public final void setEtEmail(final EditText etEmail) {
		this.etEmail = etEmail;
	}

	public final void setEtFullName(final EditText etFullName) {
		this.etFullName = etFullName;
	}

	public final void setEtJobTittle(final EditText etJobTittle) {
		this.etJobTittle = etJobTittle;
	}

	public final void setEtRole(final EditText etRole) {
		this.etRole = etRole;
	}

	public final void setProfilePhotoUri(final Uri profilePhotoUri) {
		this.profilePhotoUri = profilePhotoUri;
	}

	/**
	 * Shows the chosen picture at once, then copies it to a temporary file through ImageCache and
	 * uploads that file to a path built from the parent account id and the account id. The uri is
	 * stored only on success, so syncProfile can show it again after reloading.
	 */
	public final void updateProfilePicture(final Uri uri) {
		this.activity.showProfilePicture(uri);
		this.activity.showSync();
		try {
			final File saveUriAsTempImage = ImageCache.saveUriAsTempImage(this.activity, uri);
			final HashMap<String, String> header = new HashMap<>();
			header.put("NOTE", "0");
			final String token = UserSession.getToken();
			header.put("x-auth-token", token);
			final String url = "app/uploadPhoto/" + UserSession.getParentAccountId() + "/" + UserSession.getAccountId();
			final ApiClient apiRequest = new ApiClient(url, null, header, 0);
			apiRequest.uploadFileWithRetry(0, this.activity, saveUriAsTempImage.getAbsolutePath(), new ByteResponseCallback() {
				@Override
				public void onResponseFailed(String s) {
					KloudTalkEditProfileHelper.this.getActivity().hideSync();
					KloudTalkEditProfileHelper.this.getBaseEditProfileHelper().alert("Profile picture upload failed");
					KloudTalkEditProfileHelper.this.getTAG();
				}

				@Override
				public void onResponseSuccess(byte[] array) {
					KloudTalkEditProfileHelper.this.getTAG();
					AppLogger.log("Profile picture updated");
					KloudTalkEditProfileHelper.this.setProfilePhotoUri(uri);
					KloudTalkEditProfileHelper.this.syncProfile();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
			this.activity.hideSync();
			this.getBaseEditProfileHelper().alert("Profile picture upload failed");
		}
	}

	// Rethrows checked exceptions (such as JSONException) without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable propagates unchanged.
		// The RuntimeException return type lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
