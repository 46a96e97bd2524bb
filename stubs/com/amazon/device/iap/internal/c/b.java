// Stand-in for the Amazon in-app purchasing SDK's open request list, written for this project.
package com.amazon.device.iap.internal.c;

import java.util.HashSet;
import java.util.Set;

/**
 * The request ids sent and not yet answered.
 */
public final class b
{
   private static final b instance = new b();
   private final Set<String> open = new HashSet<String>();

   public static b a()
   {
      return instance;
   }

   public synchronized void add(String requestId)
   {
      open.add(requestId);
   }

   /**
    * True once for each id added: the id is taken off the list.
    */
   public synchronized boolean a(String requestId)
   {
      return open.remove(requestId);
   }
}
