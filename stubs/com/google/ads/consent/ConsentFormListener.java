// Stand-in for Google's EU consent SDK (not served here).
package com.google.ads.consent;

public interface ConsentFormListener {
	void onConsentFormLoaded();
	void onConsentFormOpened();
	void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);
	void onConsentFormError(String errorDescription);
}
