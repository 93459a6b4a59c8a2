/*
 * Immutable set of seven colors for a cashout screen, held as long color values, with a shared
 * DEFAULT. Equality compares every color with ColorUtils.colorsEqual, hashCode folds them in
 * constructor order, and toString prints each one through ColorFormat.
 */
package app.cashout;

import app.callbacks.HashUtils;
import app.core2.ColorScheme;
import app.core2.ColorTokens;
import app.core2.SecondaryColors;
import app.core2.TertiaryColors;
import app.graphics.ColorUtils;
import app.strings.ColorStrings;
import app.text.ColorFormat;

public final class CashoutFlowItemNotEnoughScreenTheme
{
	/**
	 * Arguments follow the constructor order, not the field order. DEFAULT therefore has
	 * background white, fee title tone6, fee tone14, no-fee tone9, earnings box background tone1,
	 * tint tone2 and earnings text black.
	 */
	public static final CashoutFlowItemNotEnoughScreenTheme DEFAULT = new CashoutFlowItemNotEnoughScreenTheme( ColorTokens.white, ColorScheme.tone6, ColorScheme.tone14, ColorScheme.tone9, ColorScheme.tone1, ColorScheme.tone2, ColorTokens.black );
	public final long backgroundColor;
	public final long earningsBoxBackgroundColor;
	public final long earningsBoxBackgroundTintColor;
	public final long earningsBoxTextColor;
	public final long feeLabelColor;
	public final long feeTitleLabelColor;
	public final long noFeeLabelColor;

	static
	{
		long shade6 = ColorTokens.shade6;
		long secondary2 = SecondaryColors.color2;
		long secondary5 = SecondaryColors.color5;
		long shade2 = ColorTokens.shade2;
		long shade3 = ColorTokens.shade3;
		ColorUtils.withAlpha( shade3, 0.5f );
		long tertiary13 = TertiaryColors.color13;
		long tertiary8 = TertiaryColors.color8;
		long tertiary6 = TertiaryColors.color6;
		long tertiary2 = TertiaryColors.color2;
		long tertiary11 = TertiaryColors.color11;
		ColorUtils.withAlpha( TertiaryColors.color9, 0.35f );
	}

	/**
	 * Parameters run background, fee title, fee, no-fee, then the three earnings box colors. Every
	 * parameter is a long, so swapping two still compiles, and callers must keep this order.
	 */
	public CashoutFlowItemNotEnoughScreenTheme( long backgroundColor, long feeTitleLabelColor, long feeLabelColor, long noFeeLabelColor, long earningsBoxBackgroundColor, long earningsBoxBackgroundTintColor, long earningsBoxTextColor )
	{
		this.backgroundColor = backgroundColor;
		this.feeTitleLabelColor = feeTitleLabelColor;
		this.feeLabelColor = feeLabelColor;
		this.noFeeLabelColor = noFeeLabelColor;
		this.earningsBoxBackgroundColor = earningsBoxBackgroundColor;
		this.earningsBoxBackgroundTintColor = earningsBoxBackgroundTintColor;
		this.earningsBoxTextColor = earningsBoxTextColor;
	}

	@Override
	public final boolean equals( Object object )
	{
		if( this == object )
		{
			return true;
		}
		if( object instanceof CashoutFlowItemNotEnoughScreenTheme )
		{
			CashoutFlowItemNotEnoughScreenTheme cashoutFlowItemNotEnoughScreenTheme = ( CashoutFlowItemNotEnoughScreenTheme ) object;
			// A single differing color makes the themes unequal, and the check stops at the first
			// mismatch in constructor order.
			if( !ColorUtils.colorsEqual( this.backgroundColor, cashoutFlowItemNotEnoughScreenTheme.backgroundColor ) || !ColorUtils.colorsEqual( this.feeTitleLabelColor, cashoutFlowItemNotEnoughScreenTheme.feeTitleLabelColor ) || !ColorUtils.colorsEqual( this.feeLabelColor, cashoutFlowItemNotEnoughScreenTheme.feeLabelColor ) || !ColorUtils.colorsEqual( this.noFeeLabelColor, cashoutFlowItemNotEnoughScreenTheme.noFeeLabelColor ) || !ColorUtils.colorsEqual( this.earningsBoxBackgroundColor, cashoutFlowItemNotEnoughScreenTheme.earningsBoxBackgroundColor ) || !ColorUtils.colorsEqual( this.earningsBoxBackgroundTintColor, cashoutFlowItemNotEnoughScreenTheme.earningsBoxBackgroundTintColor ) || !ColorUtils.colorsEqual( this.earningsBoxTextColor, cashoutFlowItemNotEnoughScreenTheme.earningsBoxTextColor ) )
			{
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public final int hashCode()
	{
		int i = ColorUtils.stable;
		// Starts from backgroundColor's hash times 31. It folds in fee title, fee, no-fee,
		// earnings background and tint through HashUtils.combine with 31 each time, then adds
		// earningsBoxTextColor's hash last. Changing this order changes every hash value.
		return Long.hashCode( this.earningsBoxTextColor ) + HashUtils.combine( this.earningsBoxBackgroundTintColor, HashUtils.combine( this.earningsBoxBackgroundColor, HashUtils.combine( this.noFeeLabelColor, HashUtils.combine( this.feeLabelColor, HashUtils.combine( this.feeTitleLabelColor, Long.hashCode( this.backgroundColor ) * 31, 31 ), 31 ), 31 ), 31 ), 31 );
	}

	@Override
	public final String toString()
	{
		// Each appendColor call writes one color and then the label of the next field. Labels and
		// values stay paired only while the call order matches the label sequence.
		StringBuilder builder = new StringBuilder( "CashoutFlowItemNotEnoughScreenTheme(backgroundColor=" );
		ColorFormat.appendColor( this.backgroundColor, builder, ", feeTitleLabelColor=" );
		ColorFormat.appendColor( this.feeTitleLabelColor, builder, ", feeLabelColor=" );
		ColorFormat.appendColor( this.feeLabelColor, builder, ", noFeeLabelColor=" );
		ColorFormat.appendColor( this.noFeeLabelColor, builder, ", earningsBoxBackgroundColor=" );
		ColorFormat.appendColor( this.earningsBoxBackgroundColor, builder, ", earningsBoxBackgroundTintColor=" );
		ColorFormat.appendColor( this.earningsBoxBackgroundTintColor, builder, ", earningsBoxTextColor=" );
		// Writes the final color with the closing parenthesis and returns the finished string.
		return ColorStrings.appendLast( this.earningsBoxTextColor, builder, ')' );
	}
}
