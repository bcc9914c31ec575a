/*
 * Stand-in for Banner 1.x's listener.OnBannerListener: a small working replacement written for this
 * project.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
