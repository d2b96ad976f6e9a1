/*
 * Splash screen that initializes the Mobile Ads SDK, downloads a CRLF-separated list of
 * interstitial unit IDs, and tries those IDs in order before moving on to the main menu. Both
 * network callbacks switch to the UI thread and call loadInter with index 0. The single default ID
 * is used when the request fails or the response is not successful. loadInter opens MainEkran and
 * closes this screen as soon as any ad finishes loading, or after the last ID fails.
 */
package cyvera.gunsmodformcpe;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 *
 * Splash screen to show icon and Load Ad.
 *
 */
public class SplashActivity extends AppCompatActivity {

    public static final String SPLASH_URL_SPEC ="http://ad-config.example/splash.txt";
    public static final String[] AD_SPLASH_INTER_ID_DEFAULT = {
            "ca-app-pub-0000000000000000/1111111111" };
    public static String[] AD_SPLASH_INTER_ID = AD_SPLASH_INTER_ID_DEFAULT;
    /**
     * Connect timeout for the ID download, in seconds.
     */
    public static final int LOADING_TIME_SECONDS = 5;
    /**
     * Each loadInter call replaces this ad, and the listener reads this field rather than a
     * captured instance.
     */
    private InterstitialAd mInterstitialSplash;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        MobileAds.initialize(this, getString(R.string.admob_app_id));

        Request request = new Request.Builder().url(SPLASH_URL_SPEC).build();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(LOADING_TIME_SECONDS, TimeUnit.SECONDS)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AD_SPLASH_INTER_ID = AD_SPLASH_INTER_ID_DEFAULT;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadInter(0);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Same CRLF split as in MainEkran: a body "x\r\ny" yields two IDs.
                AD_SPLASH_INTER_ID = response.isSuccessful() ? response.body().string().split("\r\n") : AD_SPLASH_INTER_ID_DEFAULT;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadInter(0);
                    }
                });
            }
        });

    }

    private void startMainActivity() {
        startActivity(new Intent(this, MainEkran.class));
        finish();
    }

    /**
     * Tries the ID at index id and moves to the next index on failure. With two IDs, a failure at
     * 0 retries at 1, and a failure at 1 goes on to the main menu.
     */
    private void loadInter(final int id) {
        // Create the InterstitialAd and set the adUnitId (interstitial ad unit ID).
        mInterstitialSplash = new InterstitialAd(this);
        mInterstitialSplash.setAdUnitId(AD_SPLASH_INTER_ID[id]);
        mInterstitialSplash.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                boolean loaded = mInterstitialSplash.isLoaded();
                // Navigation happens as soon as a load completes, before the ad is shown.
                startMainActivity();
                if (loaded) {
                    mInterstitialSplash.show();
                } else {
                    loadInter(id + 1);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (id < AD_SPLASH_INTER_ID.length - 1) {
                    loadInter(id + 1);
                } else {
                    startMainActivity();
                }
            }

        });
        // Request a new advertisement.
        mInterstitialSplash.loadAd(MainEkran.createRequest(getBaseContext()));
    }
}
