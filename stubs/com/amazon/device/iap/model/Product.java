// Stand-in for the Amazon in-app purchasing SDK's product, written for this project.
package com.amazon.device.iap.model;

/**
 * Holds only sku and price, unlike the SDK's product.
 */
public final class Product
{
   private final String sku;
   private final String price;

   public Product(String sku, String price)
   {
      this.sku = sku;
      this.price = price;
   }

   public String getSku()
   {
      return sku;
   }

   public String getPrice()
   {
      return price;
   }
}
