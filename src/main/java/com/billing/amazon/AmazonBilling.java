/*
 * Routes billing through the Amazon PurchasingService. start registers an AmazonListener, then
 * requests product data for the configured skus and purchase updates. purchase forwards only the
 * sku and ignores the activity and request code.
 */
package com.billing.amazon;

import android.app.Activity;
import android.content.Context;

import com.amazon.device.iap.PurchasingService;
import com.billing.BillingProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AmazonBilling extends BillingProvider
{
   private AmazonListener listener;
   private Context context2;
   private List<String> skus;
   
   public AmazonBilling(Context context, List<String> skus)
   {
      this.context2 = context;
      this.skus = skus;
   }
   
   @Override
   public void purchase(Activity activity, String sku, int requestCode)
   {
      PurchasingService.purchase(sku);
   }
   
   @Override
   public void start(String key)
   {
      listener = new AmazonListener(this);
      PurchasingService.registerListener(context2, listener);
      Set<String> productSkus = new HashSet<String>(skus);
      PurchasingService.getProductData(productSkus);      
      PurchasingService.getPurchaseUpdates(true);
   }

   @Override
   public void setSandboxMode(boolean sandbox)
   {
      // The listener is only created in start, so calls made before start have no effect.
      if (listener != null)
      {
         listener.setSandboxMode(sandbox);
      }
   }
}
