/*
 * Immutable holder for a token, its expiry timestamp and the response code that came with it, with
 * value-based equals, hashCode and toString. builder() hands out a ValueBuilder whose timestamp
 * starts at 0.
 */
package app.auth;

import app.builder.ValueBuilder;

public final class TokenResult
{
	public final ResponseCode responseCode;
	public final String token;
	public final long tokenExpirationTimestamp;

	public TokenResult( String token, long tokenExpirationTimestamp, ResponseCode responseCode )
	{
		this.token = token;
		this.tokenExpirationTimestamp = tokenExpirationTimestamp;
		this.responseCode = responseCode;
	}

	public static ValueBuilder builder()
	{
		ValueBuilder builder = new ValueBuilder( 11 );
		builder.timestamp = 0L;
		return builder;
	}

	@Override
	public final boolean equals( Object object )
	{
		if( object == this )
		{
			return true;
		}
		if( object instanceof TokenResult )
		{
			TokenResult tokenResult = ( TokenResult ) object;
			String token = this.token;
			// The token and response code may be null, and two nulls count as equal, so equals and
			// hashCode agree on null fields.
			if( token == null ? tokenResult.token == null : token.equals( tokenResult.token ) )
			{
				if( this.tokenExpirationTimestamp == tokenResult.tokenExpirationTimestamp )
				{
					ResponseCode responseCode = this.responseCode;
					ResponseCode otherResponseCode = tokenResult.responseCode;
					if( responseCode == null ? otherResponseCode == null : responseCode.equals( otherResponseCode ) )
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public final int hashCode()
	{
		String token = this.token;
		int hashCode = token == null ? 0 : token.hashCode();
		// Folds the fields in the order token, expiry, response code, multiplying by 1000003 and
		// XOR-ing each one in. The long expiry is reduced to an int by XOR-ing its high and low 32
		// bits, and a null field contributes 0.
		int hash = ( ( hashCode ^ 1000003 ) * 1000003 ) ^ ( ( int ) ( this.tokenExpirationTimestamp ^ ( this.tokenExpirationTimestamp >>> 32 ) ) );
		ResponseCode responseCode = this.responseCode;
		return responseCode != null ? ( hash * 1000003 ) ^ responseCode.hashCode() : hash * 1000003;
	}

	@Override
	public final String toString()
	{
		StringBuilder builder = new StringBuilder( "TokenResult{token=" );
		builder.append( this.token );
		builder.append( ", tokenExpirationTimestamp=" );
		builder.append( this.tokenExpirationTimestamp );
		builder.append( ", responseCode=" );
		builder.append( this.responseCode );
		builder.append( "}" );
		return builder.toString();
	}
}
