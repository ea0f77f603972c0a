// Stand-in for the ad service's native ad view: RewardActivity only declares a field of this type.
package com.google.android.gms.ads;

public class NativeExpressAdView {
}
