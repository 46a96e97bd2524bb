// Stand-in for the Google Play in-app billing helper's inventory, written for this project.
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory
{
   /**
    * Holds sku names only, so unlike Google's inventory it gives no Purchase for a sku.
    */
   private final List<String> owned = new ArrayList<String>();
   private final Map<String, SkuDetails> details = new HashMap<String, SkuDetails>();

   /**
    * getAllOwnedSkus: an ArrayList, as PlayListener casts it.
    */
   public List<String> a()
   {
      return new ArrayList<String>(owned);
   }

   /**
    * getSkuDetails: null for a sku without details.
    */
   public SkuDetails a(String sku)
   {
      return details.get(sku);
   }

   /**
    * hasDetails
    */
   public boolean b(String sku)
   {
      return details.containsKey(sku);
   }

   void addPurchase(String sku)
   {
      owned.add(sku);
   }

   void addSkuDetails(String sku, SkuDetails skuDetails)
   {
      details.put(sku, skuDetails);
   }
}
