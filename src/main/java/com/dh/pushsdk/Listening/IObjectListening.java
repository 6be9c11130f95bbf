/*
 * Callback pair: failure with an error ID and message, success with an untyped result object.
 */
package com.dh.pushsdk.Listening;

public interface IObjectListening
{

	public void OnFailure(int errorID, String errorMsg);

	public void OnSuccess(Object object);

}
