// Stand-in for the ad service's SDK, which no registry here serves: a request carries nothing,
// and every ad class here fills it with a blank ad.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
