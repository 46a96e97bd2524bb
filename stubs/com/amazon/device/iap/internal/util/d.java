// Stand-in for the Amazon in-app purchasing SDK's string check, written for this project.
package com.amazon.device.iap.internal.util;

public final class d
{
   private d()
   {
   }

   /**
    * True for null or blank text.
    */
   public static boolean a(String text)
   {
      return text == null || text.trim().isEmpty();
   }
}
