// Stand-in for the Amazon in-app purchasing SDK's request environment, written for this project.
package com.amazon.device.iap.internal.b;

import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.RequestId;

/**
 * One request's id and where its response goes.
 */
public class e_2
{
   private final RequestId requestId;
   private final Dispatch dispatch;

   public e_2(RequestId requestId, Dispatch dispatch)
   {
      this.requestId = requestId;
      this.dispatch = dispatch;
   }

   public RequestId c()
   {
      return requestId;
   }

   public Dispatch d()
   {
      return dispatch;
   }

   public interface Dispatch
   {
      /**
       * Hands the response to the registered listener.
       */
      void a(PurchaseResponse response);

      /**
       * Ends the request without a response.
       */
      void b();
   }
}
