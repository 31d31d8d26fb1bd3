package css.core.util;

/**
 * Error codes returned by the product's validators.
 */
public interface CssErrorCodes
{
	// IpAddressValidater results
	public static final int IP_ADDRESS_VALID = 0;
	/**
	 * When a text has both faults, IpAddressValidater returns MALFORMED rather than OUT_OF_RANGE.
	 */
	public static final int IP_ADDRESS_MALFORMED = -43;
	public static final int IP_ADDRESS_OUT_OF_RANGE = -44;
}
