/*
 * Routes billing through IabHelper. start decodes the key and creates the helper plus one
 * PlayListener, which serves as the setup, inventory and purchase callback because it implements
 * all three interfaces. purchase records the sku as pending and sets the purchasing flag before
 * handing the request to the helper. onActivityResult forwards activity results to the helper.
 */
package com.billing.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.vending.billing.IabHelper;
import com.billing.BillingProvider;

import java.util.List;

public class PlayBilling extends BillingProvider
{
   private IabHelper helper;
   public List<String> skus;
   private PlayListener listener;
   private boolean purchasing;
   private String pendingSku;
   
   public PlayBilling(Context context, List<String> skus)
   {
      this.context = context;
      this.skus = skus;
   }

   @Override
   public void release()
   {
      // Requires start to have set helper; otherwise this line throws NullPointerException.
      helper.a();
      super.release();
   }
   
   public void onActivityResult(int requestCode, int resultCode, Intent data)
   {	  
      try
      {
        helper.a(requestCode, resultCode, data);
      }
      catch (Exception e)
      {
    	  	// Exceptions are printed and swallowed here, so callers see no failure.
    	  	e.printStackTrace();
      }
   }
   
   @Override
   public void purchase(Activity activity, String sku, int requestCode)
   {
	      try
	      {
	          // Without a helper, because start was not called or failed, the purchase is silently
	          // skipped.
	          if (helper != null)
	          {
		              pendingSku = sku;
		              purchasing = true;
		              helper.a(activity, sku, requestCode, listener);
	          }
	      }
	      catch(Exception e)
	      {
	    	  	e.printStackTrace();
	      }
   }

   @Override
   public void start(String key)
   {
       // The key is passed ROT13-encoded.
       StringBuilder result = new StringBuilder();
       for (int i = 0; i < key.length(); i++) 
       {
    	 	  char ba = key.charAt(i);
          if (ba >= 'A' && ba <= 'M' || ba >= 'a' && ba <= 'm') 
          {
             // Letters rotate within their half of the alphabet, e.g. 'A' (65) + 13 = 'N' and 'n'
             // (110) - 13 = 'a'; digits and symbols pass through unchanged.
             ba = (char) (ba + 13);
          }
          else if (ba >= 'N' && ba <= 'Z' || ba >= 'n' && ba <= 'z') 
          {
             ba = (char) (ba - 13);
          }
          result.append(ba);
       }
       
	      try
	      {
	    	      helper = new IabHelper(context, result.toString());
	          if (helper != null)
	          {
	        	      listener = new PlayListener(helper, this);
	        	      helper.a(listener);
	          }
	      }
	      catch(Exception e)
	      {
	    	  	e.printStackTrace();
	      }
   }
   
   @Override
   public void setSandboxMode(boolean sandbox)
   {
      // Has no effect before start has created the helper.
      if (helper != null)
      {
         helper.a(sandbox);
      }
   }
   
   public String getPendingSku()
   {
      return pendingSku;
   }

   public boolean isPurchasing()
   {
      return purchasing;
   }

}
