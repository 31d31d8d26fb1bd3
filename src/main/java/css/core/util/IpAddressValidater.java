package css.core.util;

import java.math.BigInteger;

/**
 * Checks the text of a dotted IPv4 address.
 */
public class IpAddressValidater implements CssErrorCodes
{
	private static final BigInteger MAX_PART = BigInteger.valueOf(255);

	/**
	 * @param address	the text typed for the address
	 * @return int		IP_ADDRESS_VALID; IP_ADDRESS_OUT_OF_RANGE when a part is above 255;
	 * 					IP_ADDRESS_MALFORMED when the text is not four dotted numbers
	 */
	public static int validate(String address)
	{
		// The limit of -1 keeps trailing empty parts, so "1.2.3.4." gives five parts and is
		// refused instead of being read as four.
		String[] parts = address.split("\\.", -1);
		if (parts.length != 4)
			return IP_ADDRESS_MALFORMED;
		int result = IP_ADDRESS_VALID;
		for (int i = 0; i < parts.length; i++)
		{
			// This refuses signs, spaces and empty parts. Malformed wins even after an
			// out-of-range part, so "300.1.1.x" is malformed.
			if (!parts[i].matches("[0-9]+"))
				return IP_ADDRESS_MALFORMED;
			// BigInteger keeps a long digit string from overflowing. Leading zeros are allowed, so
			// "010" counts as 10.
			if (new BigInteger(parts[i]).compareTo(MAX_PART) > 0)
				result = IP_ADDRESS_OUT_OF_RANGE;
		}
		return result;
	}
}
