/*
 * Suspendable task that sends one CashoutRoute into the view model's event channel and then
 * completes. label records that the send has started, so a resumed call does not send again.
 */
package app.cashout;

import app.continuations.Resumable;
import app.coroutines.SuspendTask;
import app.functions.Callback2;
import app.intrinsics.SuspendMarker;
import app.results.ResultChecks;
import app.scope.WorkScope;
import app.unit.VoidResult;

public final class NavigationEffect extends SuspendTask implements Callback2
{
	public final CashoutViewModel store;
	public final CashoutRoute action;
	private int label;

	public NavigationEffect( CashoutViewModel cashoutViewModel, CashoutRoute action, Resumable continuation )
	{
		super( 2, continuation );
		this.store = cashoutViewModel;
		this.action = action;
	}

	@Override
	public final Resumable create( Object value, Resumable continuation )
	{
		// Each copy starts with label 0, so invoke always begins at the send step.
		return new NavigationEffect( this.store, this.action, continuation );
	}

	@Override
	public final Object invoke( Object scope, Object continuation )
	{
		return ( ( NavigationEffect ) create( ( WorkScope ) scope, ( Resumable ) continuation ) ).invokeSuspend( VoidResult.INSTANCE );
	}

	@Override
	public final Object invokeSuspend( Object result )
	{
		SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
		// A failure delivered on resume is rethrown here, before any state is checked.
		ResultChecks.throwIfFailure( result );
		if ( this.label == 0 )
		{
			this.label = 1;
			// When send suspends, the marker goes back to the caller, and the later resume sees
			// label 1 and finishes with VoidResult.
			if ( this.store.eventChannel.send( this.action, this ) == suspended )
			{
				return suspended;
			}
		}
		return VoidResult.INSTANCE;
	}
}
