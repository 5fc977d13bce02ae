/*
 * Holds the shared post-text prefix that check-in code resets and extends.
 */
package com.ixletro.runtime;

public class GlobalConstant {
	public static String WallPostText = "I'm spending New Year's Eve in ";
}
