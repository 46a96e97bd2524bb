// Stand-in for the Google Play in-app billing helper's sku details, written for this project.
package com.android.vending.billing;

/**
 * Lacks the title and description of Google's details.
 */
public class SkuDetails
{
   private final String type;
   private final String price;

   public SkuDetails(String type, String price)
   {
      this.type = type;
      this.price = price;
   }

   /**
    * getType: "inapp" or "subs".
    */
   public String b()
   {
      return type;
   }

   /**
    * getPrice
    */
   public String c()
   {
      return price;
   }
}
