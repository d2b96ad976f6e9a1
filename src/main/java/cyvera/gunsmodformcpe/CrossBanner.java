/*
 * Shows a promotion screen with two actions: tapping the banner opens the link held in the
 * cross_banner_url string through ACTION_VIEW, and the close button finishes the screen.
 */
package cyvera.gunsmodformcpe;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class CrossBanner extends AppCompatActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, CrossBanner.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cross_banner);
		findViewById(R.id.banner).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.cross_banner_url))));
			}
		});
		findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
