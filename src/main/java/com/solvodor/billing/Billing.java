/*
 * Holds one static BillingProvider and forwards each call to it after a null check, choosing
 * AmazonBilling or PlayBilling at init.
 */
package com.solvodor.billing;

import android.app.Activity;

import com.billing.BillingProvider;
import com.billing.InAppListener;
import com.billing.amazon.AmazonBilling;
import com.billing.play.PlayBilling;

import java.util.List;

/**
 * The app's one store: init picks the provider, start adds the listener, configure starts the
 * provider with the key as given, and release ends it. Calls before init or after release are
 * ignored.
 */
public final class Billing
{
   public static final int STORE_GOOGLE = 0;
   public static final int STORE_AMAZON = 1;

   /**
    * Static and shared by every caller; null before init and after release.
    */
   private static BillingProvider provider;

   private Billing()
   {
   }

   /**
    * Any store other than STORE_AMAZON is Google. A provider from an earlier init is released
    * first.
    */
   public static void init(Activity activity, int store, List<String> skus)
   {
      release();
      if (store == STORE_AMAZON)
      {
         // Only the application context is passed, so the provider is never handed the activity
         // itself.
         provider = new AmazonBilling(activity.getApplicationContext(), skus);
      }
      else
      {
         provider = new PlayBilling(activity.getApplicationContext(), skus);
      }
   }

   public static void start(InAppListener listener)
   {
      if (provider != null)
      {
         provider.addInAppListener(listener);
      }
   }

   /**
    * Starts the provider, which asks the store for owned skus and prices, then sets sandbox mode.
    */
   public static void configure(String key, boolean sandbox)
   {
      if (provider != null)
      {
         // start runs before setSandboxMode, so sandbox mode is applied to a provider that has
         // already started.
         provider.start(key);
         provider.setSandboxMode(sandbox);
      }
   }

   public static void purchase(Activity activity, String sku, int requestCode)
   {
      if (provider != null)
      {
         provider.purchase(activity, sku, requestCode);
      }
   }

   public static void release()
   {
      if (provider != null)
      {
         BillingProvider released = provider;
         // Cleared before release() runs, so a call made from inside it, or after it throws, finds
         // no provider and does nothing.
         provider = null;
         released.release();
      }
   }
}
