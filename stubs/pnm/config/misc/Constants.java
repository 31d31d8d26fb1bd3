// Stand-in for the configuration engine's interface (the engine cannot be had).
package pnm.config.misc;

public interface Constants
{
}
