// Stand-in for the Amazon in-app purchasing SDK's pending receipt store, written for this project.
package com.amazon.device.iap.internal.c;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the JSON of consumable receipts by receipt id, in memory.
 */
public final class a
{
   private static final a instance = new a();
   private final Map<String, String> receipts = new HashMap<String, String>();

   public static a a()
   {
      return instance;
   }

   public synchronized void a(String requestId, String userId, String receiptId, String receiptJson)
   {
      receipts.put(receiptId, receiptJson);
   }
}
