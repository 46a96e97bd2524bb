// Stand-in for the Amazon in-app purchasing SDK's base command handler, written for this project.
package com.amazon.device.iap.internal.b.a;

import com.amazon.device.iap.internal.b.e_2;
import com.amazon.device.iap.internal.model.PurchaseResponseBuilder;
import com.amazon.device.iap.internal.model.UserDataBuilder;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.venezia.command.SuccessResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the store's result of one command into a response for the request's environment.
 */
public abstract class c
{
   private final e_2 env;
   private final String version;

   protected c(e_2 env, String version)
   {
      this.env = env;
      this.version = version;
   }

   /**
    * Returns false when the command failed.
    */
   protected abstract boolean a(SuccessResult result);

   public final boolean handle(SuccessResult result)
   {
      return a(result);
   }

   protected e_2 b()
   {
      return env;
   }

   /**
    * The data the command was sent with: its request id and version.
    */
   protected Map<String, Object> getCommandData()
   {
      Map<String, Object> data = new HashMap<String, Object>();
      data.put("requestId", env.c().toString());
      data.put("version", version);
      return data;
   }

   /**
    * Sends a response with the given status and no receipt.
    */
   protected void a(String userId, String marketplace, String requestId, PurchaseResponse.RequestStatus status)
   {
      PurchaseResponse response = new PurchaseResponseBuilder().setRequestId(env.c()).setRequestStatus(status)
            .setUserData(new UserDataBuilder().setUserId(userId).setMarketplace(marketplace).build()).build();
      env.d().a(response);
   }
}
