// Stand-in for the Amazon in-app purchasing service, written for this project: no store, unpaid unless a test marks a sku.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.internal.b.a.b;
import com.amazon.device.iap.internal.b.e_2;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.venezia.command.SuccessResult;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps no key and checks none. Every answer is posted to the main looper for the registered
 * listener. A purchase is answered as a store command result through the purchase handler b,
 * which builds the PurchaseResponse.
 */
public final class PurchasingService
{
   private static final String USER_ID = "stand-in-user";
   private static final String MARKETPLACE = "US";

   private static final Set<String> owned = new HashSet<String>();
   private static final Set<String> paid = new HashSet<String>();
   private static PurchasingListener listener;

   private PurchasingService()
   {
   }

   /**
    * Test hook: the sku is owned, so purchase updates list it and a purchase answers
    * ALREADY_PURCHASED.
    */
   public static void markOwned(String sku)
   {
      owned.add(sku);
   }

   /**
    * Test hook: a purchase of the sku goes through, and the sku is owned from then on.
    */
   public static void markPaid(String sku)
   {
      paid.add(sku);
   }

   /**
    * Test hook: forgets every marked sku.
    */
   public static void reset()
   {
      owned.clear();
      paid.clear();
   }

   /**
    * The context is ignored here, whereas the SDK uses it to reach the Appstore.
    */
   public static void registerListener(Context context, PurchasingListener purchasingListener)
   {
      listener = purchasingListener;
   }

   /**
    * Every sku asked about is an entitlement priced "$1.99".
    */
   public static RequestId getProductData(Set<String> skus)
   {
      final Map<String, Product> products = new HashMap<String, Product>();
      // No sku is ever reported unavailable here, whereas the SDK puts unknown skus in the
      // response's unavailable set.
      for (String sku : skus)
      {
         products.put(sku, new Product(sku, "$1.99"));
      }
      post(new Runnable()
      {
         @Override
         public void run()
         {
            listener.onProductDataResponse(new ProductDataResponse(ProductDataResponse.RequestStatus.SUCCESSFUL, products));
         }
      });
      return new RequestId();
   }

   /**
    * Lists a receipt for every owned sku, all in one response.
    */
   public static RequestId getPurchaseUpdates(boolean reset)
   {
      // The reset argument is ignored, so every owned sku comes back on each call; the SDK returns
      // only changes since the last call unless reset is true.
      final List<Receipt> receipts = new ArrayList<Receipt>();
      for (String sku : owned)
      {
         receipts.add(new Receipt(receiptId(sku), sku, ProductType.ENTITLED));
      }
      post(new Runnable()
      {
         @Override
         public void run()
         {
            listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, receipts, false));
         }
      });
      return new RequestId();
   }

   /**
    * An owned sku answers ALREADY_PURCHASED, a paid one SUCCESSFUL with a receipt, and any other
    * has no receipt, which the handler answers FAILED.
    */
   public static RequestId purchase(String sku)
   {
      final RequestId requestId = new RequestId();
      com.amazon.device.iap.internal.c.b.a().add(requestId.toString());
      final Map<String, Object> data = new HashMap<String, Object>();
      data.put("userId", USER_ID);
      data.put("marketplace", MARKETPLACE);
      // No purchase screen opens: the outcome rests only on the marked skus, whereas the SDK shows
      // the Appstore's purchase dialog.
      if (owned.contains(sku))
      {
         data.put("receipt", receipt(sku, "ALREADY_PURCHASED"));
      }
      else if (paid.contains(sku))
      {
         owned.add(sku);
         data.put("receipt", receipt(sku, "SUCCESSFUL"));
      }
      final b handler = new b(new e_2(requestId, new e_2.Dispatch()
      {
         @Override
         public void a(PurchaseResponse response)
         {
            listener.onPurchaseResponse(response);
         }

         @Override
         public void b()
         {
         }
      }));
      post(new Runnable()
      {
         @Override
         public void run()
         {
            handler.handle(new SuccessResult(data));
         }
      });
      return requestId;
   }

   private static String receiptId(String sku)
   {
      return "receipt-" + sku;
   }

   private static String receipt(String sku, String orderStatus)
   {
      Map<String, String> receipt = new HashMap<String, String>();
      receipt.put("orderStatus", orderStatus);
      receipt.put("receiptId", receiptId(sku));
      receipt.put("sku", sku);
      receipt.put("itemType", ProductType.ENTITLED.name());
      return new JSONObject(receipt).toString();
   }

   /**
    * Answers are dropped while no listener is registered.
    */
   private static void post(final Runnable answer)
   {
      new Handler(Looper.getMainLooper()).post(new Runnable()
      {
         @Override
         public void run()
         {
            if (listener != null)
            {
               answer.run();
            }
         }
      });
   }
}
