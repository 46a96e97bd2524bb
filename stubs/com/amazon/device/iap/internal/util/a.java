// Stand-in for the Amazon in-app purchasing SDK's receipt reader, written for this project.
package com.amazon.device.iap.internal.util;

import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.Receipt;

import org.json.JSONException;
import org.json.JSONObject;

public final class a
{
   private a()
   {
   }

   /**
    * Reads "receiptId", "sku" and "itemType" (a ProductType name).
    */
   public static Receipt a(JSONObject json, String userId, String requestId) throws JSONException
   {
      return new Receipt(json.getString("receiptId"), json.getString("sku"),
            ProductType.valueOf(json.getString("itemType")));
   }
}
