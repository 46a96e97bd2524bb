/*
 * Receives sku-keyed product data plus in-app purchase and restore events.
 */
package com.billing;

public interface InAppListener extends ProductDataListener
{
   void onInAppPurchase(String sku);
   void onInAppRestore(String sku);
}
