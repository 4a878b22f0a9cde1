/*
 * Appends a format query parameter to an image URL. formatImgUrl chooses between '?' and '&' and
 * returns URLs that already mention format unchanged. dealParams builds the value: it scales known
 * size tokens by 1.5 on screens with density 3 or more, then adds a .webp suffix unless the URL
 * contains .gif.
 */
package com.rennotec.zyy.chengtou.tools;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.sports.modulepublic.utils.DimenUtil;

public class FormatUtil {

    private static String dealParams(Context context, String pFormatUrl, String pFormat) {
        String _format = pFormat;
        // Each mapped pair is the original size times 1.5, with halves rounded up. For example
        // 200w_1l becomes 300w_1l, and 265w_180h_1e_1c becomes 398w_270h_1e_1c. Tokens not listed
        // pass through unchanged.
        if (DimenUtil.getDensity(context) >= 3) {
            if (pFormat.equals("200w_1l")) {
                _format = "300w_1l";
            } else if (pFormat.equals("750w_1l")) {
                _format = "1125w_1l";
            } else if (pFormat.equals("190w_142h_1e_1c")) {
                _format = "285w_213h_1e_1c";
            } else if (pFormat.equals("702w_360h_1e_1c")) {
                _format = "1053w_540h_1e_1c";
            } else if (pFormat.equals("226w_170h_1e_1c")) {
                _format = "339w_255h_1e_1c";
            } else if (pFormat.equals("265w_180h_1e_1c")) {
                _format = "398w_270h_1e_1c";
            } else if (pFormat.equals("130w_1l")) {
                _format = "195w_1l";
            } else if (pFormat.equals("702w_394h_1e_1c")) {
                _format = "1053w_591h_1e_1c";
            } else if (pFormat.equals("345w_290h_1e_1c")) {
                _format = "518w_435h_1e_1c";
            } else if (pFormat.equals("226w_1l")) {
                _format = "339w_1l";
            } else if (pFormat.equals("694w_1l")) {
                _format = "1041w_1l";
            } else if (pFormat.equals("265w_1l")) {
                _format = "398w_1l";
            } else if (pFormat.equals("345w_1l")) {
                _format = "518w_1l";
            }
        }
        // GIF URLs get the bare token, and all others get .webp appended, e.g. 200w_1l.webp.
        if (pFormatUrl.contains(".gif")) {
            return _format ;
        } else {
            return _format + ".webp";
        }

    }

    public static String formatImgUrl(Context context, String pFormatUrl, String pFormat) {
        // Null or empty URLs are returned as given, so dealParams never sees them.
        if (TextUtils.isEmpty(pFormatUrl)) return pFormatUrl;
        if (pFormatUrl.contains("?")) {
            // Any URL with a query string containing the text format anywhere, even inside another
            // parameter, is returned as is.
            if (pFormatUrl.contains("format")) {
                return pFormatUrl;
            } else {
                return pFormatUrl + "&format=" + dealParams(context, pFormatUrl, pFormat);
            }
        } else {
            // Example: a.jpg with 750w_1l on a density-3 screen gives a.jpg?format=1125w_1l.webp.
            return pFormatUrl + "?format=" + dealParams(context, pFormatUrl, pFormat);
        }
    }

}
