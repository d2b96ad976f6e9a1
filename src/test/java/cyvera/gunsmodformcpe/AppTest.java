/*
 * Robolectric tests that drive each screen by clicking its views, then check the intents it
 * starts, the toasts it shows and whether it finishes. click reads the clicked screen's queue of
 * started intents, and name compares targets by short class name. The interstitial test rewrites
 * the static MainEkran.ADMOB_INTER_ID array and restores the default only after its wait succeeds.
 * Later tests therefore see the normal ad units only when that test passes.
 */
package cyvera.gunsmodformcpe;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.setupActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/** Clicks the view; gives the last intent started. */
	private static Intent click(Activity screen, int view) {
		screen.findViewById(view).performClick();
		// getNextStartedActivity removes the intent it returns, so a click that starts two screens
		// leaves one for the next call.
		return shadowOf(screen).getNextStartedActivity();
	}

	private static String name(Intent intent) {
		// getShortClassName drops the package prefix, giving names such as .MainEkran that the
		// asserts compare.
		return intent.getComponent().getShortClassName();
	}

	@Test
	public void mainButtonsOpenTheirScreens() {
		MainEkran main = setupActivity(MainEkran.class);
		assertEquals(".ThisisActivity", name(click(main, R.id.button_mods)));
		// The how-to button starts two screens: the cross banner comes back here, and the how-to
		// screen is read from the same queue on the next line.
		assertEquals(".CrossBanner", name(click(main, R.id.button_how_to)));
		assertEquals(".HowToinstallmod", name(shadowOf(main).getNextStartedActivity()));
		assertEquals(".Activitytheinstall", name(click(main, R.id.button_install)));
	}

	@Test
	public void interstitialMovesToTheNextUnitWhenOneFails() throws Exception {
		MainEkran.ADMOB_INTER_ID = new String[]{"unit 1", "unit 2"};
		// Starts from index 0 of two made-up unit names. The test passes once the shared
		// sInterstitialAd points at the second unit. waitFor idles the looper because ad callbacks
		// arrive from other threads.
		MainEkran.loadInter(RuntimeEnvironment.getApplication(), 0, false);
		assertTrue(LaunchTest.waitFor(() -> MainEkran.sInterstitialAd.getAdUnitId().equals("unit 2")));
		MainEkran.ADMOB_INTER_ID = MainEkran.ADMOB_INTER_ID_DEFAULT;
	}

	@Test
	public void nonPersonalizedConsentIsStoredAndSetsTheAdRequest() {
		MainEkran main = setupActivity(MainEkran.class);
		// Item 1 is the second option added to the stub consent dialog's builder; the asserts
		// expect it to mean non-personalized.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertFalse(main.isConsentPersonized());
		// An npa value of "1" in the AdMob network extras asks for non-personalized ads.
		assertEquals("1", MainEkran.createRequest(main).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
	}

	@Test
	public void textScreensShowTheirTextAndCloseOnBack() {
		for (Activity screen : new Activity[]{setupActivity(ThisisActivity.class), setupActivity(HowToinstallmod.class)}) {
			String text = screen.getString(screen instanceof ThisisActivity ? R.string.about_mods : R.string.how_to);
			assertTrue(ShadowView.innerText(screen.getWindow().getDecorView()).contains(text));
			screen.findViewById(R.id.button_back).performClick();
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void crossBannerOpensTheStorePageAndCloses() {
		CrossBanner banner = setupActivity(CrossBanner.class);
		Intent store = click(banner, R.id.banner);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("market://details?id="));
		banner.findViewById(R.id.button_close).performClick();
		assertTrue(banner.isFinishing());
	}

	@Test
	public void installHandsTheBundledModToMinecraftOrSaysItIsMissing() throws Exception {
		Activitytheinstall install = setupActivity(Activitytheinstall.class);
		Intent minecraft = click(install, R.id.button_install);
		assertEquals("com.mojang.minecraftpe", minecraft.getPackage());
		byte[] bundled = install.getAssets().open("guns.mcpack").readAllBytes();
		// Reads the shared file back through the content URI and compares it byte for byte with
		// the asset. This shows the whole file was copied and is served to the target app.
		assertArrayEquals(bundled, install.getContentResolver().openInputStream(minecraft.getData()).readAllBytes());

		// checkActivities(true) makes startActivity throw ActivityNotFoundException for intents no
		// installed activity resolves. The second click should then end in the no_minecraft toast.
		shadowOf(install.getApplication()).checkActivities(true);
		install.findViewById(R.id.button_install).performClick();
		assertEquals(install.getString(R.string.no_minecraft), ShadowToast.getTextOfLatestToast());
	}
}
