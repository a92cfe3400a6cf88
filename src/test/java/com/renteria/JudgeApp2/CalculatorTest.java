/*
 * Checks the calculator screen end to end through AppHost. Each test starts past the welcome and
 * taps keys by label, then reads the labels at fixed design coordinates, the list of played
 * sounds, the history rows or the dialog text. Sound checks call silence() first and let runUntil
 * wait for the expected count, and history checks restart the app to see what was saved.
 */
package com.renteria.JudgeApp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

/** Jobs 3, 4 and 5: calculate, speak and keep the history. */
public class CalculatorTest extends AppTest
{
    /**
     * The expression and result are whichever labels sit at these design coordinates, so moving
     * either label breaks these reads.
     */
    private String expression() { return app.textAt(370, 62); }
    private String result() { return app.textAt(450, 156); }

    @Test
    public void typedExpressionShowsItsResult()
    {
        // The expression 12÷(3-1) works out as 12÷2 = 6.
        start(false).tapKeys("1", "2", "\u00F7", "(", "3", "-", "1", ")");
        assertEquals("12\u00F7(3-1)", expression());
        assertEquals("6", result());
    }

    @Test
    public void divisionByZeroShowsInfinityEvenInsideBrackets()
    {
        start(false).tapKeys("7", "\u00F7", "0");
        assertEquals("\u221E", result());
        // 8÷(2-2)+1 divides by the bracket's 0, so the infinity sign stays even after adding 1.
        app.tapKeys("C", "8", "\u00F7", "(", "2", "-", "2", ")", "+", "1");
        assertEquals("\u221E", result());
    }

    @Test
    public void resultDropsTrailingOperatorsAndZerosAndIsCutToTwelve()
    {
        start(false).tapKeys("2", ".", "5", "\u00D7", "4");
        assertEquals("10", result());
        // A trailing + is ignored, so 2.5×4+ still shows 10, not 10.0.
        app.tapKeys("+");
        assertEquals("10", result());
        app.tapKeys("C", "1", "\u00F7", "8");
        assertEquals("0.125", result());
        // 12345678.123456 is cut to twelve characters, giving 12345678.123.
        app.tapKeys("C", "1", "2", "3", "4", "5", "6", "7", "8", ".", "1", "2", "3", "4", "5", "6");
        assertEquals("12345678.123", result());
    }

    @Test
    public void backspaceClearAndCopyAnswer()
    {
        start(false).tapKeys("9", "\u00D7", "3");
        app.tapKeys("BS");
        assertEquals("9\u00D7", expression());
        // With 9×2 entered, CA replaces the expression with its answer, 18.
        app.tapKeys("2", "CA");
        assertEquals("18", expression());
        app.tapKeys("C");
        assertEquals("", expression());
        assertEquals("0", result());
    }

    @Test
    public void keysThatCannotComeNextAreDisabled()
    {
        start(false);
        assertFalse(app.key("+").isEnabled());
        assertFalse(app.key(")").isEnabled());
        assertTrue(app.key("-").isEnabled());
        // After 3+, no operator, closing bracket or point may follow, and disabled keys are drawn
        // with alpha 175.
        app.tapKeys("3", "+");
        for (String operator : Arrays.asList("+", "-", "\u00D7", "\u00F7", ")", "."))
            assertFalse(operator, app.key(operator).isEnabled());
        assertEquals(175, Color.alpha(app.key("+").getColor()));
        app.tapKeys("1", ".", "2");
        assertFalse(app.key(".").isEnabled());
        assertFalse(app.key("(").isEnabled());
        // In 3+1.2+(4 one bracket is open, so ) is allowed; once it is closed, neither ) nor a
        // digit may follow.
        app.tapKeys("+", "(", "4");
        assertTrue(app.key(")").isEnabled());
        app.tapKeys(")");
        assertFalse(app.key(")").isEnabled());
        assertFalse(app.key("5").isEnabled());
    }

    @Test
    public void equalsSpeaksTheAnswerDigitByDigitAndSpeakSaysTheExpression()
    {
        start(false).tapKeys("7", "\u00D7", "6");
        app.silence();
        app.tapKeys("=");
        app.runUntil(() -> app.sounds.size() >= 3, 5);
        // The answer 42 is spoken as equals and then its digits, with the last digit in its stop
        // form.
        assertEquals(Arrays.asList("equals", "num4", "num2stop"), app.sounds);
        app.silence();
        app.tapKeys("S");
        app.runUntil(() -> app.sounds.size() >= 3, 5);
        assertEquals(Arrays.asList("num7", "multiply", "num6stop"), app.sounds);
    }

    @Test
    public void recordedVoicePlaysItsFiles() throws IOException
    {
        // With Sam as the saved voice and its Equals and FiveEnd files present, the answer plays
        // those files by path.
        String voice = VoiceRecorderScreen.getVoicesDir() + "Sam/";
        new File(voice).mkdirs();
        new File(voice + "Equals.3gp").createNewFile();
        new File(voice + "FiveEnd.3gp").createNewFile();
        currentVoice("Sam");
        start(false).tapKeys("5");
        app.silence();
        app.tapKeys("=");
        app.runUntil(() -> app.sounds.size() >= 2, 5);
        assertEquals(Arrays.asList(voice + "Equals.3gp", voice + "FiveEnd.3gp"), app.sounds);
    }

    @Test
    public void historyKeepsQuestionsLatestFirstAndAcrossRestarts()
    {
        start(false).tapKeys("1", "+", "1", "=", "C", "2", "\u00D7", "3", "=");
        restart().tapKeys("H");
        assertTrue(app.screenIs(HistoryScreen.class));
        app.runUntil(() -> app.row("2\u00D73") != null, 2);
        // The later question, 2×3, is listed above 1+1.
        assertTrue(app.row("2\u00D73").getY() < app.row("1+1").getY());

        app.tap(app.row("1+1"));
        assertTrue(app.screenIs(CalculatorScreen2.class));
        assertEquals("1+1", expression());
        assertEquals("2", result());
    }

    @Test
    public void clearHistoryAsksAndYesEmptiesTheListAndTheSavedHistory()
    {
        start(false).tapKeys("4", "=", "H");
        app.tapKeys("Clear History");
        assertEquals("Are you sure you want to clear the Question History?", app.messages.get(0));
        // No keeps the one saved question; Yes, below, empties both the list and what a restart
        // reloads.
        app.dialogButton(false);
        assertEquals(1, app.activity.getHistory().size());

        app.tapKeys("Clear History");
        app.dialogButton(true);
        assertEquals(null, app.row("4"));
        assertTrue(app.activity.getHistory().isEmpty());
        restart();
        assertTrue(app.activity.getHistory().isEmpty());
    }
}
