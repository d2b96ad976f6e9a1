/*
 * Screen with a back button and a banner ad, opened through start from the main menu.
 */
package cyvera.gunsmodformcpe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdView;

public class ThisisActivity extends AppCompatActivity {

	/**
	 * Callers pass an Activity, as MainEkran does, because the intent is started without extra
	 * flags.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, ThisisActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_about_mods);
		findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

        AdView adView = findViewById(R.id.adView);
        // There is no null check here, so the layout must contain adView. The request follows the
        // stored consent status through MainEkran.createRequest.
        adView.loadAd(MainEkran.createRequest(this));
    }
}
