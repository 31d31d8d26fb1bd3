// Stand-in for the configuration engine's class (the engine cannot be had).
package pnm.config.misc;

/**
 * An application the engine calls when its button field is pressed.
 */
public abstract class AbstractConfigButtonAppln
{
	public abstract void configButtonPressed(Object args);
}
