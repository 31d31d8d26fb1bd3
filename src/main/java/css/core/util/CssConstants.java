package css.core.util;

/**
 * Constants shared by the product's classes.
 */
public interface CssConstants
{
}
