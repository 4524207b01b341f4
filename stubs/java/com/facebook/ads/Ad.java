// Stand-in for com.facebook.ads.Ad (Facebook Audience Network SDK, not served here): any Audience Network ad.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
