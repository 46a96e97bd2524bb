// Stand-in for the Amazon in-app purchasing SDK's purchase response, written for this project.
package com.amazon.device.iap.model;

import com.amazon.device.iap.internal.model.PurchaseResponseBuilder;

public final class PurchaseResponse
{
   public enum RequestStatus
   {
      SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_PURCHASED, NOT_SUPPORTED;

      /**
       * An unknown or missing status counts as FAILED.
       */
      public static RequestStatus safeValueOf(String value)
      {
         try
         {
            return valueOf(value);
         }
         catch (RuntimeException e)
         {
            return FAILED;
         }
      }
   }

   private final RequestId requestId;
   private final RequestStatus requestStatus;
   private final UserData userData;
   private final Receipt receipt;

   public PurchaseResponse(PurchaseResponseBuilder builder)
   {
      requestId = builder.getRequestId();
      requestStatus = builder.getRequestStatus();
      userData = builder.getUserData();
      receipt = builder.getReceipt();
   }

   public RequestId getRequestId()
   {
      return requestId;
   }

   public RequestStatus getRequestStatus()
   {
      return requestStatus;
   }

   public UserData getUserData()
   {
      return userData;
   }

   /**
    * Null unless the status is SUCCESSFUL.
    */
   public Receipt getReceipt()
   {
      return receipt;
   }
}
