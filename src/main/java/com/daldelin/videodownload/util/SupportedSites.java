/*
 * Constants shared by every class that implements this interface: start pages of supported sites,
 * their icons, and domains refused for download. Interface fields are implicitly public, static
 * and final.
 */
package com.daldelin.videodownload.util;

import com.daldelin.videodownload.R;

public interface SupportedSites {
     /**
      * Holds 14 entries, as does SITE_ICONS; keeping both arrays in the same order lets one
      * position index both.
      */
     String[] SITE_URLS={
            "http://facebook.com",
            "http://instagram.com",
            "http://twitter.com",
            "http://dailymotion.com/in",
            "http://vimeo.com",
            "http://tumblr.com",
            "https://archive.org/details/movies?and[]=mediatype%3A%22movies%22",
            "http://metacafe.com",
            "https://www.twitch.tv",
            "https://www.viewster.com/" ,
            "https://www.flickr.com/search/?text=video&media=videos",
            "https://www.ted.com/#/",
            "https://www.reddit.com/r/videos/",
            "https://k.to",
    };

    Integer[] SITE_ICONS ={
            R.drawable.pictures_facebook,
            R.drawable.pictures_instagram,
            R.drawable.pictures_twitter,
            R.drawable.pictures_dailymotion,
            R.drawable.pictures_vimeo,
            R.drawable.pictures_tumblr,
            R.drawable.pictures_tune,
            R.drawable.pictures_metacafe,
            R.drawable.pictures_twitch,
            R.drawable.pictures_viewster,
            R.drawable.pictures_flicker,
            R.drawable.pictures_ted,
            R.drawable.pictures_reddit,
            R.drawable.pictures_keek,
    };

    // Sites whose videos may not be downloaded
    public static final String[] RESTRICTED_DOMAINS = {
            "youtube.com",
            "googlevideo.com"
    };
}
