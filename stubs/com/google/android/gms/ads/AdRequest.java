/*
 * Stand-in for the Google Mobile Ads SDK's ad request, which is not on Maven Central; ad services
 * are not rebuilt here. A request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
