/*
 * Listens to MainActivity's interstitial ad and requests a new ad as soon as the shown one is
 * closed.
 */
package ru.lanlevio.inf;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class MainAdListener extends AdListener {
    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());   //загрузка рекламы
    }
}
