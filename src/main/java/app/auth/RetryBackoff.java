/*
 * Tracks failed requests and decides when the next one may go out. handleResponseCode updates the
 * failure count and the next allowed time, and isRequestAllowed reads them, both under the
 * object's lock.
 */
package app.auth;

import app.util.TimeSource;

import java.util.concurrent.TimeUnit;

public final class RetryBackoff
{
	public static final long DEFAULT_DELAY_MILLIS = TimeUnit.HOURS.toMillis( 24L );
	public static final long MAX_DELAY_MILLIS = TimeUnit.MINUTES.toMillis( 30L );
	public final TimeSource clock = TimeSource.getInstance();
	public int failureCount;
	public long nextAttemptTimeMillis;

	public final synchronized boolean isRequestAllowed()
	{
		// A request is allowed when nothing has failed since the last reset, or once the clock is
		// strictly past the scheduled time.
		return this.failureCount == 0 || this.clock.systemClock.currentTimeMillis() > this.nextAttemptTimeMillis;
	}

	public final void handleResponseCode( int responseCode )
	{
		synchronized( this )
		{
			// Success, 401 and 404 reset the backoff; any other code delays the next attempt.
			if( ( responseCode < 200 || responseCode >= 300 ) && responseCode != 401 && responseCode != 404 )
			{
				this.failureCount++;
				long delay = DEFAULT_DELAY_MILLIS;
				synchronized( this )
				{
					if( responseCode == 429 || ( responseCode >= 500 && responseCode < 600 ) )
					{
						// A 429 or 5xx response waits min(2^failureCount ms plus 0 to 999 ms of
						// jitter, 30 minutes), so three failures give 8 to 1007 ms. Other failing
						// codes, such as 403, keep the 24-hour default.
						delay = ( long ) Math.min( Math.pow( 2.0d, this.failureCount ) + ( long ) ( Math.random() * 1000.0 ), MAX_DELAY_MILLIS );
					}
				}
				this.nextAttemptTimeMillis = this.clock.systemClock.currentTimeMillis() + delay;
				return;
			}
			synchronized( this )
			{
				this.failureCount = 0;
			}
		}
	}
}
