/*
 * Stand-in for com.youth.banner.listener.OnBannerClickListener (banner), which no registry serves:
 * a tap on a banner picture, with its 1-based position (the first picture is 1).
 */
package com.youth.banner.listener;

public interface OnBannerClickListener {

    void OnBannerClick(int position);
}
