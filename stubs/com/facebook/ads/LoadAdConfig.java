/* Stand-in for the Audience Network SDK (com.facebook.ads, 6.x API): not a real ad service. */
package com.facebook.ads;

/**
 * The load config of every ad, which is its own builder: it carries the listener to loadAd.
 */
public class LoadAdConfig<L extends AdListener, C extends LoadAdConfig<L, C>> {
    L listener;

    @SuppressWarnings("unchecked")
    public C withAdListener(L listener) {
        this.listener = listener;
        return (C) this;
    }

    @SuppressWarnings("unchecked")
    public C build() {
        return (C) this;
    }
}
