/*
 * Checks the conversion keypad and the unit list it opens. Tests pick units by scrolling the list
 * until the row is in reach, then read the input, result and unit hint labels at fixed design
 * coordinates.
 */
package com.renteria.JudgeApp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** Job 6: the conversion keypad and its list of units. */
public class ConversionTest extends AppTest
{
    private String hint() { return app.textAt(240, 249); }
    private String input() { return app.textAt(370, 72); }
    private String result() { return app.textAt(450, 158); }

    private void pick(String units)
    {
        if (app.screenIs(CalculatorScreen.class))
            app.tap(app.key("Select Conversion Units"));
        assertTrue(app.screenIs(ConversionUnitsScreen.class));
        // Drags the list up until the row is at y 600 or above, then runs 3.5 s of app time before
        // tapping it.
        while (app.row(units).getY() > 600)
            app.drag(240, 600, 240, 300);
        app.run(3.5);
        app.tap(app.row(units));
    }

    @Test
    public void pickedUnitsConvertAndStaySetAfterARestart()
    {
        start(false).tapKeys("SC");
        assertTrue(app.screenIs(CalculatorScreen.class));
        assertEquals("Fahrenheit to Celcius", hint());
        // The default Fahrenheit to Celcius gives (212-32)×5/9 = 100; later, 10 metres shows 32.81
        // feet, rounded to two places.
        app.tapKeys("2", "1", "2");
        assertEquals("100", result());

        pick("Metres to Feet");
        assertTrue(app.screenIs(CalculatorScreen.class));
        assertEquals("Metres to Feet", hint());
        app.tapKeys("C", "1", "0");
        assertEquals("32.81", result());

        restart().tapKeys("SC");
        assertEquals("Metres to Feet", hint());
        app.back();
        assertTrue(app.screenIs(CalculatorScreen2.class));
    }

    @Test
    public void listHoldsAllUnitsAndCelsiusUsesItsFormula()
    {
        start(false).tapKeys("SC", "Select Conversion Units");
        ScrollableList list = app.find(ScrollableList.class, l -> true);
        // The list holds 38 unit pairs, and 100 Celcius becomes 100×9/5+32 = 212.
        assertEquals(38, list.getItems().size());
        pick("Celcius to Fahrenheit");
        app.tapKeys("C", "1", "0", "0");
        assertEquals("212", result());
    }

    @Test
    public void keypadTakesOnePointClearsAndSpeaks()
    {
        start(false).tapKeys("SC");
        // C and S stay disabled while the input is empty, and a second point is refused.
        assertFalse(app.key("C").isEnabled());
        assertFalse(app.key("S").isEnabled());
        app.tapKeys("5", ".");
        assertFalse(app.key(".").isEnabled());
        app.tapKeys("0");
        // 5.0 Fahrenheit gives (5-32)×5/9 = -15.
        assertEquals("5.0", input());
        assertEquals("-15", result());

        app.silence();
        app.tapKeys("S");
        app.runUntil(() -> app.sounds.size() >= 3, 5);
        // The point is spoken as decpoint and the last digit in its stop form; C then allows a
        // point again.
        assertEquals(Arrays.asList("num5", "decpoint", "num0stop"), app.sounds);
        app.tapKeys("C");
        assertEquals("", input());
        assertEquals("0", result());
        assertTrue(app.key(".").isEnabled());
    }
}
