package cyvera.gunsmodformcpe;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

@SuppressWarnings("WeakerAccess")
public class Statisticsmetric extends Application
{
	@Override
    public void onCreate() {
        super.onCreate();
            // Creating an extended library configuration.
             YandexMetricaConfig.Builder configBuilder = YandexMetricaConfig
                     .newConfigBuilder("YOUR_APPMETRICA_API_KEY");
        // Initializing the AppMetrica SDK.
            YandexMetrica.activate(getApplicationContext(), configBuilder.build());
        // Automatic tracking of user activity.
            YandexMetrica.enableActivityAutoTracking(this);
    }
}
