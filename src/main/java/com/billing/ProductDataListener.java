/*
 * Shared callback delivering a product-data map keyed by sku.
 */
package com.billing;

import java.util.Map;

interface ProductDataListener
{
   void onProductData(Map<String, String> products);
}
