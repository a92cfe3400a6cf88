/*
 * Stand-in for the shrunk expression library's parsed expression: a() calculates it.
 * It hands on to de.congrace:exp4j (Calculable.calculate).
 */
package a.a.a;

import de.congrace.exp4j.Calculable;

public class c
{
    private final Calculable calculable;

    c(Calculable calculable)
    {
        this.calculable = calculable;
    }

    public double a()
    {
        return calculable.calculate();
    }
}
