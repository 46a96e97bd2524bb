// Stand-in for the Amazon in-app purchasing SDK's product data response, written for this project.
package com.amazon.device.iap.model;

import java.util.Map;

public final class ProductDataResponse
{
   public enum RequestStatus
   {
      /**
       * No NOT_SUPPORTED here, which the SDK's status also has.
       */
      SUCCESSFUL, FAILED
   }

   private final RequestStatus requestStatus;
   private final Map<String, Product> productData;

   public ProductDataResponse(RequestStatus requestStatus, Map<String, Product> productData)
   {
      this.requestStatus = requestStatus;
      this.productData = productData;
   }

   public RequestStatus getRequestStatus()
   {
      return requestStatus;
   }

   /**
    * Products keyed by sku.
    */
   public Map<String, Product> getProductData()
   {
      return productData;
   }
}
