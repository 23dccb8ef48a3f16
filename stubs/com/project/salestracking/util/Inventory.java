// Stand-in for the in-app billing inventory: the purchases owned, by SKU. Billing is not rebuilt
// here, so it holds none.
package com.project.salestracking.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}
}
