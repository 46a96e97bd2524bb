// Stand-in for the Google Play in-app billing helper, written for this project: no store, unpaid unless a test marks a sku.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps no key and checks none. Every answer is posted to the main looper, like the real async
 * calls. The methods carry the names PlayBilling and PlayListener call them by.
 */
public class IabHelper
{
   public static final int BILLING_RESPONSE_RESULT_OK = 0;
   public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
   public static final int IABHELPER_USER_CANCELLED = -1005;

   private static final Set<String> owned = new HashSet<String>();
   private static final Set<String> paid = new HashSet<String>();

   private boolean disposed;

   /**
    * Both arguments are ignored and no billing service is bound, so setup cannot fail for want of
    * one.
    */
   public IabHelper(Context context, String base64PublicKey)
   {
   }

   /**
    * Test hook: the sku is owned, so the inventory lists it and a purchase answers "already owned".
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
    * enableDebugLogging: there is nothing to log.
    */
   public void a(boolean enable)
   {
   }

   /**
    * startSetup: always succeeds.
    */
   public void a(final OnIabSetupFinishedListener listener)
   {
      post(new Runnable()
      {
         @Override
         public void run()
         {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK));
         }
      });
   }

   /**
    * queryInventoryAsync: the marked skus are owned, and every sku asked about has details with a
    * price.
    */
   public void a(boolean querySkuDetails, List<String> moreSkus, final QueryInventoryFinishedListener listener)
   {
      final Inventory inventory = new Inventory();
      for (String sku : owned)
      {
         inventory.addPurchase(sku);
      }
      // Details come only for moreSkus; Google's helper also fetches them for every owned sku, so
      // here an owned sku not in moreSkus has none.
      if (querySkuDetails && moreSkus != null)
      {
         for (String sku : moreSkus)
         {
            inventory.addSkuDetails(sku, new SkuDetails("inapp", "$1.99"));
         }
      }
      post(new Runnable()
      {
         @Override
         public void run()
         {
            listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), inventory);
         }
      });
   }

   /**
    * launchPurchaseFlow: an owned sku answers "already owned" (7), a paid one goes through, and any
    * other is cancelled. No activity is launched.
    */
   public void a(Activity activity, final String sku, int requestCode, final OnIabPurchaseFinishedListener listener)
   {
      final IabResult result;
      Purchase purchase = null;
      if (owned.contains(sku))
      {
         result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED);
      }
      else if (paid.contains(sku))
      {
         owned.add(sku);
         result = new IabResult(BILLING_RESPONSE_RESULT_OK);
         purchase = new Purchase("inapp", sku);
      }
      else
      {
         result = new IabResult(IABHELPER_USER_CANCELLED);
      }
      final Purchase info = purchase;
      post(new Runnable()
      {
         @Override
         public void run()
         {
            listener.onIabPurchaseFinished(result, info);
         }
      });
   }

   /**
    * handleActivityResult: the stand-in launches no activity, so no result is its own.
    */
   public boolean a(int requestCode, int resultCode, Intent data)
   {
      return false;
   }

   /**
    * dispose: answers still pending are dropped.
    */
   public void a()
   {
      // Later calls are still accepted and their answers silently dropped, whereas Google's helper
      // throws IllegalStateException once disposed.
      disposed = true;
   }

   private void post(final Runnable answer)
   {
      new Handler(Looper.getMainLooper()).post(new Runnable()
      {
         @Override
         public void run()
         {
            if (!disposed)
            {
               answer.run();
            }
         }
      });
   }

   public interface OnIabSetupFinishedListener
   {
      void onIabSetupFinished(IabResult result);
   }

   public interface QueryInventoryFinishedListener
   {
      void onQueryInventoryFinished(IabResult result, Inventory inv);
   }

   public interface OnIabPurchaseFinishedListener
   {
      void onIabPurchaseFinished(IabResult result, Purchase info);
   }
}
