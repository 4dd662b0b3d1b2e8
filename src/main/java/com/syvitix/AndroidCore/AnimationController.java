/*
 * Holds no state, and constructing it has no effect.
 */
package com.syvitix.AndroidCore;

/**
 * View switching animations of UIViewManageReal; the manager only creates it, no animation is
 * asked of it.
 */
public class AnimationController {
	public AnimationController() {
	}
}
