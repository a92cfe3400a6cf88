/*
 * These tests drive the app with simulated touches and frame steps, and check the results by
 * reading text and pixels back from the screen. Each test starts with start(false), sends
 * ACTION_DOWN and ACTION_UP pairs, and advances time with frame() or run(seconds) before it
 * asserts.
 */
package com.renteria.JudgeApp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

/** The touch and drawing rules of the widgets, as the scenes build them. */
public class WidgetTest extends AppTest
{
    /**
     * Reads the text drawn at (370, 62). The tests compare it with the keys they have tapped.
     */
    private String expression() { return app.textAt(370, 62); }

    @Test
    public void releasedKeyIsReportedOnceInTheFrameAfterTheLift()
    {
        start(false);
        PulsingButton seven = app.key("7");
        app.touch(MotionEvent.ACTION_DOWN, seven.getX() + 50, seven.getY() + 50);
        app.frame();
        app.touch(MotionEvent.ACTION_UP, seven.getX() + 50, seven.getY() + 50);
        // The release has not been reported yet, because reports arrive only in the next frame.
        assertEquals("", expression());
        app.frame();
        assertEquals("7", expression());
        app.run(0.3);
        assertEquals("7", expression());

        app.touch(MotionEvent.ACTION_DOWN, seven.getX() + 50, seven.getY() + 50);
        app.frame();
        // The lift is 150 px to the right of the press point, and the text stays "7", so this
        // release reports no key.
        app.touch(MotionEvent.ACTION_UP, seven.getX() + 200, seven.getY() + 50);
        app.run(0.3);
        assertEquals("7", expression());
    }

    @Test
    public void disabledOrHiddenKeyReportsNothing()
    {
        // Tapping "+" on an empty expression leaves it empty.
        start(false).tapKeys("+");
        assertEquals("", expression());
        app.key("7").setVisible(false);
        app.tapKeys("7");
        assertEquals("", expression());
    }

    @Test
    public void recordAndStopActOnThePress()
    {
        start(false);
        app.openRecorder("Zed");
        VoiceRecorderScreen recorder = (VoiceRecorderScreen) app.screen();

        // Recording is already on before ACTION_UP, so the button acts on the press.
        app.touch(MotionEvent.ACTION_DOWN, 90, 670);
        app.run(0.1);
        assertTrue(recorder.isRecording());
        app.touch(MotionEvent.ACTION_UP, 90, 670);
        app.touch(MotionEvent.ACTION_DOWN, 240, 670);
        app.run(0.1);
        assertTrue(!recorder.isRecording());
        app.touch(MotionEvent.ACTION_UP, 240, 670);
    }

    @Test
    public void listDragScrollsClippedRowsAndCancelsThePickWhileATapPicks()
    {
        start(false).tapKeys("SC", "Select Conversion Units");
        CaptionedBox first = app.row("Metres to Feet");
        int title = app.pixel(30, 60);
        assertEquals(150, first.getY(), 0.5);

        // A 300 px upward drag moves the first row from y 150 to above -50. The pixel at (30, 60)
        // stays the same, and the screen does not change.
        app.drag(240, 600, 240, 300);
        assertTrue(app.screenIs(ConversionUnitsScreen.class));
        assertTrue(first.getY() < 150 - 200);
        assertEquals(title, app.pixel(30, 60));

        app.tap(30, 120);
        assertTrue(app.screenIs(ConversionUnitsScreen.class));
        app.tap(app.row("Kilometres/hour to Knots"));
        assertTrue(app.screenIs(CalculatorScreen.class));
        assertEquals("Kilometres/hour to Knots", app.textAt(240, 249));
    }
}
