// Stand-in for the Amazon in-app purchasing SDK's user data, written for this project.
package com.amazon.device.iap.model;

import com.amazon.device.iap.internal.model.UserDataBuilder;

public final class UserData
{
   private final String userId;
   private final String marketplace;

   public UserData(UserDataBuilder builder)
   {
      userId = builder.getUserId();
      marketplace = builder.getMarketplace();
   }

   public String getUserId()
   {
      return userId;
   }

   public String getMarketplace()
   {
      return marketplace;
   }
}
