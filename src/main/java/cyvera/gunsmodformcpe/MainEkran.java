/*
 * Main menu screen that also runs interstitial ads, banner ads and the ad consent flow. On
 * creation, while at most one interstitial unit ID is known, it downloads a CRLF-separated ID list
 * over HTTP into the shared static array and then preloads an interstitial without showing it. Two
 * menu buttons open a screen and call loadInter to show a cached ad or load a new one. loadInter
 * walks the ID array from index 0, while createRequest shapes each request by the stored consent
 * status. The consent SDK is then queried, and an undecided user in the EEA or an unknown location
 * gets a consent form whose choice is saved to default preferences.
 */
package cyvera.gunsmodformcpe;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MainEkran extends AppCompatActivity {

	public static final String INTER_URL_SPEC = "http://ad-config.example/inters.txt";
	/**
	 * Single fallback unit ID, used when the remote list cannot be fetched or the response is not
	 * successful.
	 */
	public static final String[] ADMOB_INTER_ID_DEFAULT = {
			"ca-app-pub-0000000000000000/0000000000"};
	/**
	 * Static and shared with SplashActivity through createRequest users. The downloaded list
	 * replaces it, so loadInter always indexes whichever array is current. Its length drives both
	 * the fetch decision in onCreate and the length of the fallback chain.
	 */
	public static String[] ADMOB_INTER_ID = ADMOB_INTER_ID_DEFAULT;
	/**
	 * Connect timeout for the ID download, in seconds. OkHttp applies it to connecting only, not
	 * to reading the body.
	 */
	public static final int INTER_TIME_SECONDS = 10;

	/**
	 * Preference key that stores whether the consent form ended in a personalized choice.
	 */
	public static final String PREF_CONSENT_PERS = "pref consent pers";
	private ConsentForm mConsentForm = null;
	private static final String EU_CONSENT_URL = "https://www.google.com/about/company/user-consent-policy.html";

	/**
	 * Personalization follows the consent SDK's stored status. NON_PERSONALIZED adds the AdMob
	 * network extra npa=1. Every other status, including UNKNOWN, yields a plain request.
	 */
	public static AdRequest createRequest(Context context) {
		Bundle extras = new Bundle();
		extras.putString("npa", "1");
		AdRequest request;
		ConsentInformation consentInformation = ConsentInformation.getInstance(context);
		if (consentInformation.getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
			request = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
		} else {
			request = new AdRequest.Builder().build();
		}
		return request;
	}

	public static InterstitialAd sInterstitialAd;

	/**
	 * A new ad is created whenever none is loaded or showAd is false, so a preload call always
	 * replaces the current ad. Only an already loaded ad combined with showAd true is shown at
	 * once. Example with three IDs: a failure at index 0 retries 1, then 2, and the chain stops if
	 * 2 also fails.
	 */
	public static void loadInter(final Context context, final int id, final boolean showAd) {
		if (sInterstitialAd == null || !sInterstitialAd.isLoaded() || !showAd) {
			sInterstitialAd = new InterstitialAd(context);
			sInterstitialAd.setAdUnitId(ADMOB_INTER_ID[id]);
			sInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// This reads the static field rather than a captured ad, so it reflects
					// whichever ad loadInter assigned last.
					boolean loaded = sInterstitialAd.isLoaded();
					if (loaded && showAd) {
						sInterstitialAd.show();
					}
					// The next ID is tried only while one remains, so id never passes the last
					// index.
					if (!loaded && id < ADMOB_INTER_ID.length - 1) {
						loadInter(context, id + 1, showAd);
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					if (id < ADMOB_INTER_ID.length - 1) {
						loadInter(context, id + 1, showAd);
					}
				}
			});
			sInterstitialAd.loadAd(createRequest(context));
		} else {
			sInterstitialAd.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The list is fetched only on a first entry or after a fall back to the one-element
		// default. A longer stored list skips the download and preloads directly.
		if (ADMOB_INTER_ID.length <= 1) {
			Request request = new Request.Builder().url(INTER_URL_SPEC).build();

			OkHttpClient client = new OkHttpClient.Builder()
					.connectTimeout(INTER_TIME_SECONDS, TimeUnit.SECONDS)
					.build();

			// enqueue runs these callbacks on an OkHttp background thread, which is why the ad
			// work is posted with runOnUiThread.
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					ADMOB_INTER_ID = ADMOB_INTER_ID_DEFAULT;
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// The body is split on CRLF, so "a\r\nb" gives two IDs, while a body separated
					// by bare LF stays one entry.
					ADMOB_INTER_ID = response.isSuccessful() ? response.body().string().split("\r\n") : ADMOB_INTER_ID_DEFAULT;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Preload only, so a later menu click can show an ad that is already
							// loaded.
							loadInter(getBaseContext(), 0, false);
						}
					});
				}
			});
		} else {
			loadInter(this, 0, false);
		}

		findViewById(R.id.button_mods).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ThisisActivity.start(MainEkran.this);
				// With a loaded ad this shows it right away; otherwise a fresh load starts and the
				// ad is shown once it loads.
				loadInter(getBaseContext(), 0, true);
			}
		});
		findViewById(R.id.button_how_to).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				HowToinstallmod.start(MainEkran.this);
                CrossBanner.start(MainEkran.this);
			}
		});
		findViewById(R.id.button_install).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Activitytheinstall.start(MainEkran.this);
				loadInter(getBaseContext(), 0, true);
			}
		});

		// The banner view may be missing from the layout, hence the null check.
		AdView adView = findViewById(R.id.adView);
		if (adView != null) {
			adView.loadAd(createRequest(this));
		}

		final ConsentInformation consentInformation = ConsentInformation.getInstance(this);
		// This makes the consent SDK treat the device as located in the EEA, so the location check
		// below passes wherever the device really is.
		consentInformation.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);

		String publisherId = "pub-0000000000000000";
		consentInformation.requestConsentInfoUpdate(new String[]{publisherId},
				new ConsentInfoUpdateListener() {
					@Override
					public void onConsentInfoUpdated(ConsentStatus consentStatus) {
						// User's consent status successfully updated.
						if (consentInformation.isRequestLocationInEeaOrUnknown()) {
							// Only UNKNOWN reaches the default branch and builds the form; a
							// status the user has already chosen is just logged.
							switch (consentStatus) {
								case PERSONALIZED:
								case NON_PERSONALIZED:
									Log.e("MainEkran", consentStatus.toString());
									break;
								default:
									initConsentForm(EU_CONSENT_URL);
									if (mConsentForm != null) {
										// Loading is asynchronous, and the form is shown from
										// onConsentFormLoaded.
										mConsentForm.load();
									}
									break;
							}
						}

					}

					@Override
					public void onFailedToUpdateConsentInfo(String errorDescription) {
						// User's consent status failed to update.
						Log.e("MainEkran", errorDescription);
					}
				});
	}

	/**
	 * The form is built only when the stored preference is not already personalized; otherwise
	 * mConsentForm keeps its previous value. A malformed URL is logged, and null is then passed to
	 * the builder.
	 */
	private void initConsentForm(String privacyUrl) {
		if (!isConsentPersonized()) {
			URL url = null;
			try {
				url = new URL(privacyUrl);
			} catch (MalformedURLException e) {
				Log.e("MainEkran", e.getLocalizedMessage());
			}
			mConsentForm = new ConsentForm.Builder(this, url)
					.withListener(new ConsentFormListener() {
						@Override
						public void onConsentFormLoaded() {
							if (mConsentForm != null) {
								mConsentForm.show();
							}
						}

						@Override
						public void onConsentFormOpened() {

						}

						@Override
						public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
							// Only PERSONALIZED is stored as true; NON_PERSONALIZED and UNKNOWN
							// both store false.
							if (consentStatus == ConsentStatus.PERSONALIZED) {
								setConsentPersonized(true);
							} else {
								setConsentPersonized(false);
							}
						}

						@Override
						public void onConsentFormError(String errorDescription) {
							Toast.makeText(MainEkran.this, errorDescription, Toast.LENGTH_LONG).show();
						}

					})
					.withPersonalizedAdsOption()
					.withNonPersonalizedAdsOption()
					.build();
		}
	}

	public void setConsentPersonized(boolean persolized) {
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(PREF_CONSENT_PERS, persolized).apply();
	}

	/**
	 * Returns false when no choice has been stored yet.
	 */
	public boolean isConsentPersonized() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean
				(PREF_CONSENT_PERS,
						false);
	}
}
