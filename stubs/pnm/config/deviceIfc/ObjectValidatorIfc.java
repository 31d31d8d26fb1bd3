// Stand-in for the configuration engine's interface (the engine cannot be had).
package pnm.config.deviceIfc;

/**
 * Called by the engine on a read, write or save of a configuration.
 */
public interface ObjectValidatorIfc
{
	public boolean validate(Object[] args);
}
