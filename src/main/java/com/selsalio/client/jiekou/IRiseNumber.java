/*
 * Operations of a rising-number view: set an int, float or double number, a duration and an end
 * listener, then start or stop.
 */
package com.selsalio.client.jiekou;

import com.selsalio.client.ui.RiseNumberTextView;

/**
 * Some methods which should be provied.
 */
public interface IRiseNumber {
	void start();

	void stop();

	void setDuration(long duration);

	void setOnEndListener(RiseNumberTextView.EndListener callback);

	void withNumber(int number);

	void withNumber(float number);

	void withNumber(double number);
}
