/*
 * Pairs a text color with a background color and offers three preset pairings, with color-aware
 * equality, a hash and a readable string.
 */
package app.cashout;

import app.core2.ColorTokens;
import app.core2.TertiaryColors;
import app.graphics.ColorUtils;
import app.strings.ColorStrings;
import app.text.ColorFormat;

public final class CashoutScreenTheme
{
	public static final CashoutScreenTheme PRIMARY;
	public static final CashoutScreenTheme SECONDARY;
	public static final CashoutScreenTheme HIGHLIGHT;

	/**
	 * The constructor takes text first, so PRIMARY is black text on white, SECONDARY is black text
	 * on shade2, and HIGHLIGHT is white text on tertiary color14.
	 */
	static
	{
		long black = ColorTokens.black;
		PRIMARY = new CashoutScreenTheme( black, ColorTokens.white );
		SECONDARY = new CashoutScreenTheme( black, ColorTokens.shade2 );
		HIGHLIGHT = new CashoutScreenTheme( ColorTokens.white, TertiaryColors.color14 );
	}

	public final long backgroundColor;
	public final long textColor;

	/**
	 * Parameter order is text, then background, the reverse of the field declarations.
	 */
	public CashoutScreenTheme( long textColor, long backgroundColor )
	{
		this.textColor = textColor;
		this.backgroundColor = backgroundColor;
	}

	@Override
	public final boolean equals( Object object )
	{
		if( this == object )
		{
			return true;
		}
		if( object instanceof CashoutScreenTheme )
		{
			CashoutScreenTheme cashoutScreenTheme = ( CashoutScreenTheme ) object;
			return ColorUtils.colorsEqual( this.textColor, cashoutScreenTheme.textColor ) && ColorUtils.colorsEqual( this.backgroundColor, cashoutScreenTheme.backgroundColor );
		}
		return false;
	}

	@Override
	public final int hashCode()
	{
		int i = ColorUtils.stable;
		// Equals textColor's hash times 31 plus backgroundColor's hash, covering the same two
		// fields that equals compares.
		return Long.hashCode( this.backgroundColor ) + ( Long.hashCode( this.textColor ) * 31 );
	}

	@Override
	public final String toString()
	{
		StringBuilder builder = new StringBuilder( "CashoutScreenTheme(textColor=" );
		ColorFormat.appendColor( this.textColor, builder, ", backgroundColor=" );
		return ColorStrings.appendLast( this.backgroundColor, builder, ')' );
	}
}
