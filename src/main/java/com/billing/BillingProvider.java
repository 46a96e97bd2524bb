/*
 * Base for billing back ends: subclasses implement start, purchase and setSandboxMode, and report
 * outcomes through the notify methods, which pass each event to the registered listeners. Product
 * data goes to both listener lists, while purchase and restore results go only to the list that
 * matches the product kind.
 */
package com.billing;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BillingProvider
{
   protected Context context;
   
   private List<InAppListener> inAppListeners = new ArrayList<InAppListener>();
   private List<SubscriptionListener> subscriptionListeners = new ArrayList<SubscriptionListener>();
   
   public abstract void start(String publicKey);
   
   public abstract void purchase(Activity activity, String sku, int requestCode);
   
   public abstract void setSandboxMode(boolean sandbox);
   
   /**
    * After release both lists are empty, so later notify calls reach no listener.
    */
   public void release()
   {
      context = null;
      subscriptionListeners.clear();
      inAppListeners.clear();
   }
   
   public void addInAppListener(InAppListener inAppListener)
   {
      inAppListeners.add(inAppListener);
   }
   
   public void notifyProductData(Map<String, String> products)
   {
      for (InAppListener listener : inAppListeners)
      {
         listener.onProductData(products);
      }
      for (SubscriptionListener listener : subscriptionListeners)
      {
         listener.onProductData(products);
      }
   }

   /**
    * The restore flag picks the callback: notifyInAppResult("gems", true) calls
    * onInAppRestore("gems") on each listener, while false calls onInAppPurchase.
    */
   public void notifyInAppResult(String sku, boolean restore)
   {
      for (InAppListener listener : inAppListeners)
      {
         if (restore)
         {
            listener.onInAppRestore(sku);
         }
         else
         {
            listener.onInAppPurchase(sku);
         }
      }
   }
   
   public void notifySubscriptionResult(String sku, boolean restore)
   {
      for (SubscriptionListener listener : subscriptionListeners)
      {
         if (restore)
         {
            listener.onSubscriptionRestore(sku);
         }
         else
         {
            listener.onSubscriptionPurchase(sku);
         }
      }
   }

}
