/*
 * Integer ids of binding variables; InnerBrLookup maps each id back to its name.
 */
package com.dordavex.power;

public class BR {
  public static final int _all = 0;

  public static final int vm = 1;
}
