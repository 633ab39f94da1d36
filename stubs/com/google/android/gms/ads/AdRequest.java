// Stand-in for the ad SDK's AdRequest (the SDK is served by no registry here): the stand-in ads
// load without a network, so the request carries nothing and test device ids are not kept.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * The id is ignored here, unlike the SDK, which records test devices.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
