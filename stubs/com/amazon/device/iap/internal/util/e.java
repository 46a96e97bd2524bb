// Stand-in for the Amazon in-app purchasing SDK's logger, written for this project.
package com.amazon.device.iap.internal.util;

import android.util.Log;

public final class e
{
   private e()
   {
   }

   public static void a(String tag, String message)
   {
      Log.d(tag, message);
   }

   public static void b(String tag, String message)
   {
      Log.e(tag, message);
   }
}
