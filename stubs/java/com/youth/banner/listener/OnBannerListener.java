// Stand-in for the Banner library's (com.youth.banner) click listener.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
