/*
 * Implementers supply a request as a raw byte array through one method.
 */
package com.dh.pushsdk.Listening;

public abstract interface ITCPRequestBytes
{
  public abstract byte[] getRequestBytes();
}
