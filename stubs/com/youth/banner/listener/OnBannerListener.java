// Stand-in for Banner 1.4's OnBannerListener: a tap on the image at a 0-based position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
