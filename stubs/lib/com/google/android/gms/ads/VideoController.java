// Stand-in for the ad service's video controller: RewardActivity only declares a field of this type.
package com.google.android.gms.ads;

public class VideoController {
}
