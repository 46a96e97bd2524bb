/*
 * Handles the IabHelper callbacks for PlayBilling and turns them into listener notifications.
 * After setup it queries inventory for billing.skus. The inventory callback reports each listed
 * item as a restore, then builds the product-data map on a new thread. The purchase callback
 * either reports a purchase or queries the inventory again.
 */
package com.billing.play;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Inventory;
import com.android.vending.billing.Purchase;
import com.android.vending.billing.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayListener implements IabHelper.OnIabPurchaseFinishedListener, IabHelper.OnIabSetupFinishedListener,
        IabHelper.QueryInventoryFinishedListener
{
   private IabHelper helper;
   private PlayBilling billing;
   
   public PlayListener(IabHelper helper, PlayBilling billing)
   {
      this.helper = helper;
      this.billing = billing;
   }
   
   @Override
   public void onIabSetupFinished(IabResult result)
   {
	   try
	   {
		      // Runs the query with this listener as callback only when result.c() holds; a null
		      // result skips it.
		      if (result != null && result.c())
		      {
		         helper.a(true, billing.skus, this);
		      }
	   }catch(Exception e)
	   {
		   e.printStackTrace();
	   }
   }
   
   @Override
   public void onQueryInventoryFinished(IabResult result, final Inventory inv)
   {
	   try
	   {
		    	
		      if (result != null && inv != null && result.c())
		      {
		         final List<String> items = (ArrayList<String>) inv.a();
	        	 for (int i = 0; i < items.size(); i++)
		         {
		        	 	    String sku = items.get(i);
					      SkuDetails sku2 = inv.a(sku);
					      // A sku whose details type is "subs" is restored as a subscription; any
					      // other type, or missing details, is restored as an in-app item.
					      if (sku2 != null && sku2.b().equals("subs"))
					      {
					         billing.notifySubscriptionResult(sku, true);
					      }
					      else
					      {
					         billing.notifyInAppResult(sku, true);
					      }
		         }
	        	 
		         // The map is built and notifyProductData is called on this new thread, so
		         // onProductData runs off the callback thread. Exceptions inside run are not
		         // caught by the surrounding try.
		         new Thread(new Runnable()
			      {
			         @Override
			         public void run()
			         {
				        
			            List<String> skus = billing.skus;
			            Map<String, String> products = new HashMap<String, String>(skus.size());
			            for (int i = 0 ; i < skus.size() ;i++)
			            {
			               String sku = skus.get(i);
			               // Only skus for which inv.b(sku) holds get an entry, valued
			               // inv.a(sku).c(); e.g. three configured skus of which one passes give a
			               // one-entry map.
			               if (inv.b(sku))
			               {
			                  products.put(sku, inv.a(sku).c());
			               }
			            }
			            billing.notifyProductData(products);
			            
		            }
			      }).start();
		      }
	   }
	   catch(Exception e)
	   {
		   e.printStackTrace();
	   }

   }

   @Override
   public void onIabPurchaseFinished(IabResult result, Purchase purchase)
   {
  
	      try
	      {
		       // A purchase is reported when result.c() holds or result.a() is 7. A type of
		       // "inapp" goes to notifyInAppResult and anything else to notifySubscriptionResult,
		       // both with restore false.
		       if (result != null && purchase != null && (result.c() || result.a() == 7))
		       {
		          if (purchase.a().equals("inapp"))
		          {
		             billing.notifyInAppResult(purchase.b(), false);
		          }
		          else
		          {
		             billing.notifySubscriptionResult(purchase.b(), false);
		          }
		       }
		       // Response 7 without a purchase: query the inventory to report owned skus
		       else if (result != null && result.a() == 7)
		       {
		          if (helper != null)
		          {
		             helper.a(true, billing.skus, this);
		          }
		       }
	      }
	      catch(Exception e)
	      {
	    	  	e.printStackTrace();
	      }

   }
}
