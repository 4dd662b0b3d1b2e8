/*
 * One callback; nState carries the panel's new show state.
 */
package com.syvitix.javaControlV2;

/**
 * Told when the quick-trade (闪电交易) panel opened from a page is shown (1) or closed (0).
 */
public interface ITdxSdjyShowStateListener
{
	void onSdjyShowStateChg(int nState);
}
