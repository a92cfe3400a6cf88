/*
 * Stand-in for the shrunk expression library's builder: new e(text).a() parses the text.
 * It hands on to de.congrace:exp4j (ExpressionBuilder.build).
 */
package a.a.a;

import de.congrace.exp4j.ExpressionBuilder;
import de.congrace.exp4j.UnknownFunctionException;
import de.congrace.exp4j.UnparsableExpressionException;

public class e
{
    private final String expression;

    public e(String expression)
    {
        this.expression = expression;
    }

    public c a() throws an, ao
    {
        try
        {
            return new c(new ExpressionBuilder(expression).build());
        }
        catch (UnknownFunctionException ex)
        {
            throw new an(ex);
        }
        catch (UnparsableExpressionException ex)
        {
            throw new ao(ex);
        }
    }
}
