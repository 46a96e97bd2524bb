// Stand-in for the Amazon in-app purchasing SDK's purchase response builder, written for this project.
package com.amazon.device.iap.internal.model;

import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;

public class PurchaseResponseBuilder
{
   private RequestId requestId;
   private PurchaseResponse.RequestStatus requestStatus;
   private UserData userData;
   private Receipt receipt;

   public PurchaseResponseBuilder setRequestId(RequestId requestId)
   {
      this.requestId = requestId;
      return this;
   }

   public PurchaseResponseBuilder setRequestStatus(PurchaseResponse.RequestStatus requestStatus)
   {
      this.requestStatus = requestStatus;
      return this;
   }

   public PurchaseResponseBuilder setUserData(UserData userData)
   {
      this.userData = userData;
      return this;
   }

   public PurchaseResponseBuilder setReceipt(Receipt receipt)
   {
      this.receipt = receipt;
      return this;
   }

   public RequestId getRequestId()
   {
      return requestId;
   }

   public PurchaseResponse.RequestStatus getRequestStatus()
   {
      return requestStatus;
   }

   public UserData getUserData()
   {
      return userData;
   }

   public Receipt getReceipt()
   {
      return receipt;
   }

   public PurchaseResponse build()
   {
      return new PurchaseResponse(this);
   }
}
