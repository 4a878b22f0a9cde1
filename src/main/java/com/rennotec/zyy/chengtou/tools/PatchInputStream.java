/*
 * Wraps an InputStream so that skip keeps calling the underlying skip until n bytes are skipped or
 * a call skips nothing, then returns the total.
 */
package com.rennotec.zyy.chengtou.tools;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PatchInputStream extends FilterInputStream {

    public PatchInputStream(InputStream in) {
        super(in);
    }

    @Override
    public long skip(long n) throws IOException {
        long m = 0L;
        while (m < n) {
            long _m = in.skip(n - m);
            // A result of 0 ends the loop, whether from end of stream or a source that skips
            // nothing. Example: asking for 100 when the source skips 60 and then 40 returns 100.
            if (_m == 0L) {
                break;
            }
            m += _m;
        }
        return m;
    }

}
