/*
 * Copies the mod pack bundled in the app's assets into internal storage and hands it to Minecraft
 * through a content URI. The screen also shows a banner ad whose request is built by
 * MainEkran.createRequest. The install button's handler calls installMod and turns its two
 * failures into toasts. When no app opens the pack, it shows the no_minecraft text. On an I/O
 * error, it shows the exception's own message.
 */
package cyvera.gunsmodformcpe;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Activitytheinstall extends AppCompatActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, Activitytheinstall.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_install);
		findViewById(R.id.button_install).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// setPackage limits the intent to Minecraft, so startActivity throws
					// ActivityNotFoundException when that app is not installed.
					installMod();
				} catch (ActivityNotFoundException e) {
					Toast.makeText(Activitytheinstall.this, R.string.no_minecraft, Toast.LENGTH_LONG).show();
				} catch (IOException e) {
					Toast.makeText(Activitytheinstall.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
				}
			}
		});
		findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		AdView adView = findViewById(R.id.adView);
		adView.loadAd(MainEkran.createRequest(this));
	}

	private void installMod() throws IOException {
		// The asset name is taken from this file, so the private copy keeps the name guns.mcpack,
		// and each click overwrites it.
		File file = new File(getFilesDir(), "guns.mcpack");
		InputStream in = getAssets().open(file.getName());
		OutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		int read;
		// Copies 8 KB at a time until read returns -1 at end of stream; a 20,000-byte asset is
		// written as 8192, 8192 and 3616 bytes.
		while ((read = in.read(buffer)) > 0) {
			out.write(buffer, 0, read);
		}
		in.close();
		out.close();

		// The authority must match a FileProvider declared for this package whose paths cover the
		// files folder, or getUriForFile throws.
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
		// The read-URI flag lets Minecraft open this private file through the content URI without
		// any storage permission.
		startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage("com.mojang.minecraftpe")
				.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
	}
}
