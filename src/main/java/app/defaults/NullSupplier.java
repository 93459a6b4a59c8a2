/*
 * Zero-argument function whose invoke always returns null.
 */
package app.defaults;

import kotlin.jvm.functions.Function0;

public final class NullSupplier
		implements Function0<Object>
{
	@Override
	public final Object invoke()
	{
		return null;
	}
}
