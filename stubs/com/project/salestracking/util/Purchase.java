// Stand-in for an in-app billing purchase: the SKU bought and the payload sent with the request.
package com.project.salestracking.util;

public class Purchase {
	String mSku;
	String mDeveloperPayload;

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}
}
