/*
 * Taps go on by pointer and y; x is ignored.
 */
package com.syvitix.AndroidCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core's gesture handling of its controls: a single tap goes to the
 * control it was made on (see ShadowBaseContrlView).
 */
@Implements(tdxSimpleGesture.class)
public class ShadowTdxSimpleGesture {

	@Implementation
	protected boolean nativeOnSingleTapConfirmed(float x, float y, long ndkptr) {
		ShadowBaseContrlView.Tap(ndkptr, y);
		return true;
	}
}
