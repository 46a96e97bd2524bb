/*
 * Turns a successful purchase command result into a PurchaseResponse. a(SuccessResult) reads
 * userId, marketplace and the raw receipt string from the result data, and reads requestId from
 * getCommandData(). It then parses the receipt JSON and delivers the built response through
 * b().d().a(...). Consumable receipts are first handed to the private a(requestId, userId,
 * receiptObj).
 */
package com.amazon.device.iap.internal.b.a;

import com.amazon.device.iap.internal.b.e_2;
import com.amazon.device.iap.internal.model.PurchaseResponseBuilder;
import com.amazon.device.iap.internal.model.UserDataBuilder;
import com.amazon.device.iap.internal.util.e;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;
import com.amazon.venezia.command.SuccessResult;

import java.util.Map;

import org.json.JSONObject;

public final class b extends c
{
   private static final String a_4 = "b";
   
   public b(final e_2 henv)
   {
      super(henv, "1.0");
   }
   
   @Override
   protected boolean a(final SuccessResult result)
   {
      try
      {
      Map<String, Object> data = result.getData();
      e.a(a_4, "data: " + data);
      
      Map<String, Object> commandData = getCommandData();
      String requestId = (String) commandData.get("requestId"); 
      String userId = (String) data.get("userId");
      
      String marketplace = (String) data.get("marketplace"); 
      String receiptObj = (String) data.get("receipt");
      // A null requestId, or one the com.amazon.device.iap.internal.c.b singleton rejects, ends
      // here: only env.d().b() is called and no PurchaseResponse is built.
      if (requestId == null || !com.amazon.device.iap.internal.c.b.a().a(requestId))
      {
	      e_2 env = b();
	      env.d().b();
	      return true;
      }

      // Without a receipt the purchase fails.
      if (com.amazon.device.iap.internal.util.d.a(receiptObj))
      {
   	      a(userId, marketplace, requestId, PurchaseResponse.RequestStatus.FAILED);
          return false;
      }
      

      // Malformed receipt JSON, or a missing orderStatus key on the lines below, throws
      // JSONException, which reaches the outer catch and is rethrown unchanged.
      JSONObject receiptJson = new JSONObject(receiptObj);
      
      PurchaseResponse.RequestStatus reqStatus;
      reqStatus = PurchaseResponse.RequestStatus.safeValueOf(receiptJson.getString("orderStatus"));
      // Stays null unless the status is SUCCESSFUL, so responses with any other status carry no
      // receipt.
      Receipt receipt = null;
      
      if (PurchaseResponse.RequestStatus.SUCCESSFUL == reqStatus)
      {
        
	      try
	      {
	         // Any failure while building the Receipt is reported as FAILED instead of
	         // propagating.
	         receipt = com.amazon.device.iap.internal.util.a.a(receiptJson, userId, requestId);
	      }
	      catch (Throwable ex)
	      {
	    	  	a(userId, marketplace, requestId, PurchaseResponse.RequestStatus.FAILED);
		        return false;
	      }
	    
	      if (ProductType.CONSUMABLE == receipt.getProductType())
	      {
	         a(requestId, userId, receiptObj);
	      }
      }
      
      e_2 env = b();

      UserData userData = new UserDataBuilder().setUserId(userId).setMarketplace(marketplace).build();
      
      // The response's request id comes from env.c(), not from the requestId read out of the
      // command data.
      PurchaseResponse response = new PurchaseResponseBuilder().setRequestId(env.c())
	    		.setRequestStatus(reqStatus).setUserData(userData)
	    		.setReceipt(receipt).build();
      env.d().a(response);
      return true;    
      }
      catch (Throwable thrown)
      {
         throw sneakyThrow(thrown);
      }
   }
   
   /**
    * Parses the receipt again and, only for a SUCCESSFUL orderStatus, passes the request id, user
    * id, receipt id and raw JSON to the com.amazon.device.iap.internal.c.a singleton. It returns
    * at once if any argument is null. Every error is caught and passed to e.b, so the purchase
    * response is still sent.
    */
   private void a(String requestId, String userId, String receiptObj)
   {
      if ((requestId == null) || (userId == null) || (receiptObj == null))
      {
         return;
      }
      try
      {
	      final JSONObject receiptJson = new JSONObject(receiptObj);
	      
	      PurchaseResponse.RequestStatus reqStatus;
	      reqStatus = PurchaseResponse.RequestStatus.safeValueOf(receiptJson.getString("orderStatus"));
	      
	      if (reqStatus == PurchaseResponse.RequestStatus.SUCCESSFUL)
	      {
	    	  	Receipt receipt = com.amazon.device.iap.internal.util.a.a(receiptJson, userId, requestId);
	    	  	com.amazon.device.iap.internal.c.a.a().a(requestId, userId, receipt.getReceiptId(), receiptObj);
	      }
      }
      catch (Throwable ex)
      {
          e.b(a_4, "Error in savePendingReceipt: " + ex);
      }
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
   {
      // The cast to T is erased and so is not checked at run time. The RuntimeException return
      // type only lets callers write throw sneakyThrow(x), so the compiler sees the method end.
      throw (T) thrown;
   }
}
