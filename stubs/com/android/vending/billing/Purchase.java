// Stand-in for the Google Play in-app billing helper's purchase, written for this project.
package com.android.vending.billing;

/**
 * Lacks the purchase token, order id and signature of Google's purchase.
 */
public class Purchase
{
   private final String itemType;
   private final String sku;

   public Purchase(String itemType, String sku)
   {
      this.itemType = itemType;
      this.sku = sku;
   }

   /**
    * getItemType: "inapp" or "subs".
    */
   public String a()
   {
      return itemType;
   }

   /**
    * getSku
    */
   public String b()
   {
      return sku;
   }
}
