package ru.lanlevio.inf;

import com.google.android.gms.ads.c_2;

class MainAdListener extends com.google.android.gms.ads.a_2 {
    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a() {
        // A new request is built on every call. None is reused.
        activity.interstitialAd.a(new c_2.a_2().a());   //загрузка рекламы
    }
}
