// Stand-in for Google's EU consent SDK (not served here). With no server the location is unknown;
// the status is the user's last choice, kept in SharedPreferences.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {

	private final SharedPreferences mPreferences;

	private ConsentInformation(Context context) {
		mPreferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
	}

	public static ConsentInformation getInstance(Context context) {
		return new ConsentInformation(context);
	}

	public ConsentStatus getConsentStatus() {
		return ConsentStatus.valueOf(mPreferences.getString("status", ConsentStatus.UNKNOWN.name()));
	}

	void setConsentStatus(ConsentStatus consentStatus) {
		mPreferences.edit().putString("status", consentStatus.name()).apply();
	}

	public void setDebugGeography(DebugGeography debugGeography) {
		// The location is unknown, so in the EEA already.
	}

	public boolean isRequestLocationInEeaOrUnknown() {
		return true;
	}

	public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
		listener.onConsentInfoUpdated(getConsentStatus());
	}
}
