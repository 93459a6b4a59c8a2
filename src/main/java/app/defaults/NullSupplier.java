package app.defaults;

import app.functions.Action;

/**
 * An Action whose invoke always returns null.
 */
public final class NullSupplier
		implements Action
{
	@Override
	public final Object invoke()
	{
		return null;
	}
}
