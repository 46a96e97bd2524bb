// Stand-in for the Amazon in-app purchasing SDK's user data builder, written for this project.
package com.amazon.device.iap.internal.model;

import com.amazon.device.iap.model.UserData;

public class UserDataBuilder
{
   private String userId;
   private String marketplace;

   public UserDataBuilder setUserId(String userId)
   {
      this.userId = userId;
      return this;
   }

   public UserDataBuilder setMarketplace(String marketplace)
   {
      this.marketplace = marketplace;
      return this;
   }

   public String getUserId()
   {
      return userId;
   }

   public String getMarketplace()
   {
      return marketplace;
   }

   public UserData build()
   {
      return new UserData(this);
   }
}
