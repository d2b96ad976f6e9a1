// Stand-in for Google's EU consent SDK (not served here): a dialog of the builder's choices.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {

	private final Context mContext;
	private final List<ConsentStatus> mChoices = new ArrayList<>();
	private ConsentFormListener mListener;

	private ConsentForm(Context context) {
		mContext = context;
	}

	/**
	 * Reports the form as loaded at once here, unlike the real SDK, which first loads the form
	 * page (with the privacy URL) in a web view.
	 */
	public void load() {
		mListener.onConsentFormLoaded();
	}

	public void show() {
		new AlertDialog.Builder(mContext)
				.setTitle("Ads consent")
				.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mChoices), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ConsentStatus status = mChoices.get(which);
						ConsentInformation.getInstance(mContext).setConsentStatus(status);
						mListener.onConsentFormClosed(status, false);
					}
				})
				.show();
		mListener.onConsentFormOpened();
	}

	public static class Builder {
		private final ConsentForm mForm;

		public Builder(Context context, URL privacyUrl) {
			mForm = new ConsentForm(context);
		}

		public Builder withListener(ConsentFormListener listener) {
			mForm.mListener = listener;
			return this;
		}

		public Builder withPersonalizedAdsOption() {
			mForm.mChoices.add(ConsentStatus.PERSONALIZED);
			return this;
		}

		public Builder withNonPersonalizedAdsOption() {
			mForm.mChoices.add(ConsentStatus.NON_PERSONALIZED);
			return this;
		}

		public ConsentForm build() {
			return mForm;
		}
	}
}
