// Stand-in for the Amazon in-app purchasing SDK's product type, written for this project.
package com.amazon.device.iap.model;

public enum ProductType
{
   CONSUMABLE, ENTITLED, SUBSCRIPTION
}
