// Stand-in for Google Mobile Ads, an ad service that no registry here serves. Not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
