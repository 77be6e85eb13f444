package com.elvalio.itelmobiledialer.inappbillingutill;

import app.billing.BillingResult;

/**
 * Exception thrown when something went wrong with in-app billing. An IabException has an associated BillingResult (an error). To get the result that
 * caused this exception to be thrown, call {@link #getResult()}.
 */
public class IabException extends Exception
{
	public BillingResult mResult;
	
	public IabException(BillingResult r)
	{
		// No underlying cause is recorded.
		this(r, null);
	}
	
	public IabException(int response, String message)
	{
		this(new BillingResult(response, message));
	}
	
	public IabException(BillingResult r, Exception cause)
	{
		// Dereferences r, so a null result fails here; the result's message becomes the exception
		// message.
		super(r.message, cause);
		mResult = r;
	}
	
	public IabException(int response, String message, Exception cause)
	{
		this(new BillingResult(response, message), cause);
	}
	
	/** Returns the result (error) that this exception signals. */
	public BillingResult getResult()
	{
		return mResult;
	}
}
