/*
 * Stand-in for the shrunk expression library's parse error
 * (de.congrace:exp4j UnparsableExpressionException).
 */
package a.a.a;

public class ao extends Exception
{
    ao(Exception cause)
    {
        super(cause);
    }
}
