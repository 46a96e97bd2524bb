// Stand-in for the Amazon in-app purchasing SDK's receipt, written for this project.
package com.amazon.device.iap.model;

/**
 * Lacks the SDK receipt's purchase and cancel dates.
 */
public final class Receipt
{
   private final String receiptId;
   private final String sku;
   private final ProductType productType;

   public Receipt(String receiptId, String sku, ProductType productType)
   {
      this.receiptId = receiptId;
      this.sku = sku;
      this.productType = productType;
   }

   public String getReceiptId()
   {
      return receiptId;
   }

   public String getSku()
   {
      return sku;
   }

   public ProductType getProductType()
   {
      return productType;
   }
}
