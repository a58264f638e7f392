package se.creativeai.android.ads;

/**
 * Stand-in for the outside ad SDK's ad unit types.
 */
public class AdUnit {
	public enum AdType {
		Banner
	}
}
