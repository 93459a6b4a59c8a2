/*
 * Immutable set of twelve colors for a cashout screen with balance, email, fee and earnings colors
 * plus a line color, stored as long values with a shared DEFAULT. Equality compares each color
 * with ColorUtils.colorsEqual, hashCode folds them in constructor order, and toString lists them
 * in that same order.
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

public final class CashoutFlowItemScreenTheme
{
	/**
	 * Arguments are positional: background white, balance label black, balance title tone6,
	 * earnings box background tone1, tint tone2, earnings text black, email label tone6, email
	 * text black, fee tone14, fee title tone6, no-fee tone9, line tone3. The fee, fee title and
	 * no-fee colors match CashoutFlowItemNotEnoughScreenTheme's DEFAULT.
	 */
	public static final CashoutFlowItemScreenTheme DEFAULT = new CashoutFlowItemScreenTheme( ColorTokens.white, ColorTokens.black, ColorScheme.tone6, ColorScheme.tone1, ColorScheme.tone2, ColorTokens.black, ColorScheme.tone6, ColorTokens.black, ColorScheme.tone14, ColorScheme.tone6, ColorScheme.tone9, ColorScheme.tone3 );
	public final long backgroundColor;
	public final long balanceLabelColor;
	public final long balanceTitleLabelColor;
	public final long earningsBoxBackgroundColor;
	public final long earningsBoxBackgroundTintColor;
	public final long earningsBoxTextColor;
	public final long emailLabelTextColor;
	public final long emailTextColor;
	public final long feeLabelColor;
	public final long feeTitleLabelColor;
	/**
	 * lineColor is declared among the fee fields, but it is the last constructor parameter and the
	 * last field in equals, hashCode and toString.
	 */
	public final long lineColor;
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
	 * Takes twelve long parameters with no type distinction, so a swapped pair still compiles.
	 * Keep this order, which puts fee before fee title and lineColor at the end.
	 */
	public CashoutFlowItemScreenTheme( long backgroundColor, long balanceLabelColor, long balanceTitleLabelColor, long earningsBoxBackgroundColor, long earningsBoxBackgroundTintColor, long earningsBoxTextColor, long emailLabelTextColor, long emailTextColor, long feeLabelColor, long feeTitleLabelColor, long noFeeLabelColor, long lineColor )
	{
		this.backgroundColor = backgroundColor;
		this.balanceLabelColor = balanceLabelColor;
		this.balanceTitleLabelColor = balanceTitleLabelColor;
		this.earningsBoxBackgroundColor = earningsBoxBackgroundColor;
		this.earningsBoxBackgroundTintColor = earningsBoxBackgroundTintColor;
		this.earningsBoxTextColor = earningsBoxTextColor;
		this.emailLabelTextColor = emailLabelTextColor;
		this.emailTextColor = emailTextColor;
		this.feeLabelColor = feeLabelColor;
		this.feeTitleLabelColor = feeTitleLabelColor;
		this.noFeeLabelColor = noFeeLabelColor;
		this.lineColor = lineColor;
	}

	@Override
	public final boolean equals( Object object )
	{
		if( this == object )
		{
			return true;
		}
		if( object instanceof CashoutFlowItemScreenTheme )
		{
			CashoutFlowItemScreenTheme cashoutFlowItemScreenTheme = ( CashoutFlowItemScreenTheme ) object;
			// All twelve colors must match, and evaluation short-circuits at the first differing
			// one.
			if( ColorUtils.colorsEqual( this.backgroundColor, cashoutFlowItemScreenTheme.backgroundColor ) && ColorUtils.colorsEqual( this.balanceLabelColor, cashoutFlowItemScreenTheme.balanceLabelColor ) && ColorUtils.colorsEqual( this.balanceTitleLabelColor, cashoutFlowItemScreenTheme.balanceTitleLabelColor ) && ColorUtils.colorsEqual( this.earningsBoxBackgroundColor, cashoutFlowItemScreenTheme.earningsBoxBackgroundColor ) && ColorUtils.colorsEqual( this.earningsBoxBackgroundTintColor, cashoutFlowItemScreenTheme.earningsBoxBackgroundTintColor ) && ColorUtils.colorsEqual( this.earningsBoxTextColor, cashoutFlowItemScreenTheme.earningsBoxTextColor ) && ColorUtils.colorsEqual( this.emailLabelTextColor, cashoutFlowItemScreenTheme.emailLabelTextColor ) && ColorUtils.colorsEqual( this.emailTextColor, cashoutFlowItemScreenTheme.emailTextColor ) && ColorUtils.colorsEqual( this.feeLabelColor, cashoutFlowItemScreenTheme.feeLabelColor ) && ColorUtils.colorsEqual( this.feeTitleLabelColor, cashoutFlowItemScreenTheme.feeTitleLabelColor ) && ColorUtils.colorsEqual( this.noFeeLabelColor, cashoutFlowItemScreenTheme.noFeeLabelColor ) && ColorUtils.colorsEqual( this.lineColor, cashoutFlowItemScreenTheme.lineColor ) )
			{
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public final int hashCode()
	{
		int i = ColorUtils.stable;
		// Starts from backgroundColor's hash times 31 and nests HashUtils.combine with 31 for each
		// following field, from balanceLabelColor through noFeeLabelColor. It then adds
		// lineColor's hash outside the nesting, and reordering the chain changes every hash.
		return Long.hashCode( this.lineColor ) + HashUtils.combine( this.noFeeLabelColor, HashUtils.combine( this.feeTitleLabelColor, HashUtils.combine( this.feeLabelColor, HashUtils.combine( this.emailTextColor, HashUtils.combine( this.emailLabelTextColor, HashUtils.combine( this.earningsBoxTextColor, HashUtils.combine( this.earningsBoxBackgroundTintColor, HashUtils.combine( this.earningsBoxBackgroundColor, HashUtils.combine( this.balanceTitleLabelColor, HashUtils.combine( this.balanceLabelColor, Long.hashCode( this.backgroundColor ) * 31, 31 ), 31 ), 31 ), 31 ), 31 ), 31 ), 31 ), 31 ), 31 ), 31 );
	}

	@Override
	public final String toString()
	{
		// Each appendColor writes the current color followed by the next field's label, so the
		// label on each line must name the field printed on the following line.
		StringBuilder builder = new StringBuilder( "CashoutFlowItemScreenTheme(backgroundColor=" );
		ColorFormat.appendColor( this.backgroundColor, builder, ", balanceLabelColor=" );
		ColorFormat.appendColor( this.balanceLabelColor, builder, ", balanceTitleLabelColor=" );
		ColorFormat.appendColor( this.balanceTitleLabelColor, builder, ", earningsBoxBackgroundColor=" );
		ColorFormat.appendColor( this.earningsBoxBackgroundColor, builder, ", earningsBoxBackgroundTintColor=" );
		ColorFormat.appendColor( this.earningsBoxBackgroundTintColor, builder, ", earningsBoxTextColor=" );
		ColorFormat.appendColor( this.earningsBoxTextColor, builder, ", emailLabelTextColor=" );
		ColorFormat.appendColor( this.emailLabelTextColor, builder, ", emailTextColor=" );
		ColorFormat.appendColor( this.emailTextColor, builder, ", feeLabelColor=" );
		ColorFormat.appendColor( this.feeLabelColor, builder, ", feeTitleLabelColor=" );
		ColorFormat.appendColor( this.feeTitleLabelColor, builder, ", noFeeLabelColor=" );
		ColorFormat.appendColor( this.noFeeLabelColor, builder, ", lineColor=" );
		// Closes the string with lineColor and ')'.
		return ColorStrings.appendLast( this.lineColor, builder, ')' );
	}
}
