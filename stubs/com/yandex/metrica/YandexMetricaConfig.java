// Stand-in for the AppMetrica analytics client (it cannot start here): its settings.
package com.yandex.metrica;

public class YandexMetricaConfig {

	public final String apiKey;

	private YandexMetricaConfig(String apiKey) {
		this.apiKey = apiKey;
	}

	public static Builder newConfigBuilder(String apiKey) {
		return new YandexMetricaConfig(apiKey).new Builder();
	}

	public class Builder {
		public YandexMetricaConfig build() {
			return YandexMetricaConfig.this;
		}
	}
}
