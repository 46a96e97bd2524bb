// Stand-in for the Google Play in-app billing helper's result, written for this project.
package com.android.vending.billing;

public class IabResult
{
   private final int response;

   public IabResult(int response)
   {
      this.response = response;
   }

   /**
    * getResponse
    */
   public int a()
   {
      return response;
   }

   /**
    * isSuccess
    */
   public boolean c()
   {
      return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
   }

   @Override
   public String toString()
   {
      // Shows only the code, while Google's shows a message.
      return "IabResult: " + response;
   }
}
