/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no ad is ever served. */
package com.facebook.ads;

public abstract class NativeAdBase {
    public enum MediaCacheFlag { ALL }
}
