/*
 * Callback that reports a progress count against a total, plus a flag marking completion.
 */
package com.mivaro.sports.modulepublic.gifprogress;

public interface ProgressListener {
	void progress(long num, long total, boolean done);
}
