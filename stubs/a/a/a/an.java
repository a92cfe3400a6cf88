/*
 * Stand-in for the shrunk expression library's unknown-function error
 * (de.congrace:exp4j UnknownFunctionException).
 */
package a.a.a;

public class an extends Exception
{
    an(Exception cause)
    {
        super(cause);
    }
}
