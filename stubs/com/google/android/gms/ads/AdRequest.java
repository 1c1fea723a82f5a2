// Stand-in for Google Mobile Ads, an ad service that no registry here serves. Not the real SDK.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
