// Stand-in for the Amazon app store's command result, written for this project.
package com.amazon.venezia.command;

import java.util.Map;

/**
 * The store's answer to a command, as the key-value data the result handlers read.
 */
public class SuccessResult
{
   private final Map<String, Object> data;

   public SuccessResult(Map<String, Object> data)
   {
      this.data = data;
   }

   public Map<String, Object> getData()
   {
      return data;
   }
}
