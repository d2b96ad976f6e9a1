/*
 * Shows the install instructions from the activity_how_to layout and loads a banner ad built by
 * MainEkran.createRequest. The back button finishes the screen, and the screen keeps no state of
 * its own.
 */
package cyvera.gunsmodformcpe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdView;

public class HowToinstallmod extends AppCompatActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, HowToinstallmod.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_how_to);
		findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		AdView adView = findViewById(R.id.adView);
		adView.loadAd(MainEkran.createRequest(this));
	}
}
