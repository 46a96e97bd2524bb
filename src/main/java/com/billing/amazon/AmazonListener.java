/*
 * Receives Amazon in-app purchasing callbacks and forwards their results to an AmazonBilling.
 * Product data becomes a sku-to-price map, a successful purchase becomes one result, and purchase
 * updates become restores. An ALREADY_PURCHASED answer and every update page flagged as having
 * more both call PurchasingService.getPurchaseUpdates, so owned skus keep arriving through
 * onPurchaseUpdatesResponse until the last page. Failed statuses are only logged, and log() writes
 * only once setSandboxMode(true) has been called.
 */
package com.billing.amazon;

import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the Amazon purchasing responses into AmazonBilling notifications, as PlayListener does for
 * Google. Receipts of any type other than SUBSCRIPTION are reported as in-app.
 */
public class AmazonListener implements PurchasingListener
{
   private static final String TAG = "AmazonListener";
   private AmazonBilling billing;
   /**
    * False until setSandboxMode is called, so log() stays silent by default.
    */
   private boolean sandbox;

   public AmazonListener(AmazonBilling billing)
   {
      this.billing = billing;
   }

   /**
    * In sandbox mode every response is logged.
    */
   public void setSandboxMode(boolean sandbox)
   {
      this.sandbox = sandbox;
   }

   @Override
   public void onProductDataResponse(ProductDataResponse response)
   {
      log("product data " + response.getRequestStatus());
      if (response.getRequestStatus() == ProductDataResponse.RequestStatus.SUCCESSFUL)
      {
         // Keyed by sku, with the price string as the store returns it; two entries with the same
         // sku would leave only the later one.
         Map<String, String> products = new HashMap<String, String>();
         for (Product product : response.getProductData().values())
         {
            products.put(product.getSku(), product.getPrice());
         }
         billing.notifyProductData(products);
      }
   }

   @Override
   public void onPurchaseResponse(PurchaseResponse response)
   {
      log("purchase " + response.getRequestStatus());
      if (response.getRequestStatus() == PurchaseResponse.RequestStatus.SUCCESSFUL)
      {
         report(response.getReceipt(), false);
      }
      // Already purchased carries no receipt: the purchase updates report the owned skus.
      else if (response.getRequestStatus() == PurchaseResponse.RequestStatus.ALREADY_PURCHASED)
      {
         // true asks for receipts from the beginning rather than since the last call, so the sku
         // just refused is among them.
         PurchasingService.getPurchaseUpdates(true);
      }
   }

   @Override
   public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response)
   {
      log("purchase updates " + response.getRequestStatus());
      if (response.getRequestStatus() == PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL)
      {
         // Every owned sku is reported as a restore.
         for (Receipt receipt : response.getReceipts())
         {
            report(receipt, true);
         }
         if (response.hasMore())
         {
            // false continues from the page just handled; each further page comes back to this
            // method, so the chain ends only when hasMore is false.
            PurchasingService.getPurchaseUpdates(false);
         }
      }
   }

   /**
    * restore is false for a fresh purchase and true for everything from purchase updates; ENTITLED
    * and CONSUMABLE receipts both go to notifyInAppResult.
    */
   private void report(Receipt receipt, boolean restore)
   {
      if (receipt.getProductType() == ProductType.SUBSCRIPTION)
      {
         billing.notifySubscriptionResult(receipt.getSku(), restore);
      }
      else
      {
         billing.notifyInAppResult(receipt.getSku(), restore);
      }
   }

   private void log(String message)
   {
      if (sandbox)
      {
         Log.d(TAG, message);
      }
   }
}
