/*
 * Receives sku-keyed product data plus subscription purchase and restore events.
 */
package com.billing;

public interface SubscriptionListener extends ProductDataListener
{
   void onSubscriptionPurchase(String sku);
   void onSubscriptionRestore(String sku);
}
