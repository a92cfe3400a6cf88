/*
 * Checks the screens around the calculator: the first-start welcome and its wallpaper note, help,
 * the promo, back navigation and the saved sky location. AppHost.knownLocation sets the location
 * the app finds, and opened store pages are read back from the recorded intents.
 */
package com.renteria.JudgeApp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 1, 2, 10, 11 and 12: the start, the welcome, help, the promo and finding the way back. */
public class ScreensTest extends AppTest
{
    private static final String STORE = "android.intent.action.VIEW https://play.google.com/store/apps/details?id=";

    private boolean listShows(String text)
    {
        // A label counts as shown only if its text matches exactly and its alpha is above 0.
        return app.find(TextLabel.class, l -> l.getText().equals(text) && l.getAlphaValue() > 0) != null;
    }

    @Test
    public void firstStartWelcomesOverTheCalculatorOverTheSkyOnce()
    {
        start(true);
        assertTrue(app.screenIs(WelcomeScreen.class));
        // The welcome sits over the calculator, and the pixel at (5, 300) is fully opaque from the
        // start.
        assertEquals(ScreenState.kCalculator, app.screen().getNextState());
        assertEquals(255, Color.alpha(app.pixel(5, 300)));

        // With no location known, the first tap shows the wallpaper note and the second reaches
        // the calculator; a restart skips the welcome.
        app.tap(240, 300);
        assertTrue(app.messageShown().startsWith("Note: The wallpaper"));
        app.tap(240, 300);
        assertTrue(app.screenIs(CalculatorScreen2.class));

        restart();
        assertTrue(app.screenIs(CalculatorScreen2.class));
        assertEquals(255, Color.alpha(app.pixel(5, 300)));
    }

    @Test
    public void welcomeReviewButtonOpensTheStore()
    {
        start(true).tap(240, 692);
        assertEquals(STORE + "com.renteria.JudgeApp2", app.intents.get(0));
        assertTrue(app.screenIs(WelcomeScreen.class));
    }

    @Test
    public void knownLocationNeedsNoWallpaperNote()
    {
        AppHost.knownLocation(51.5, -0.1);
        // With a known location, one tap goes straight to the calculator with no note.
        start(true).tap(240, 300);
        assertTrue(app.screenIs(CalculatorScreen2.class));
    }

    @Test
    public void helpShowsItsTextOrTheScreensOwn()
    {
        // Menu item 1 opens help; on the voice chooser it shows that screen's own text, and back
        // returns to the screen it was opened from.
        start(false).menu(1);
        assertTrue(app.screenIs(HelpScreen.class));
        assertTrue(app.runUntil(() -> listShows("Talking Calculator"), 3));
        app.tapKeys("Write a Review!");
        assertEquals(STORE + "com.renteria.JudgeApp2", app.intents.get(0));
        app.back();
        assertTrue(app.screenIs(CalculatorScreen2.class));

        app.tapKeys("V");
        app.menu(1);
        assertTrue(app.runUntil(() -> listShows("Select Voice"), 3));
        assertFalse(listShows("Talking Calculator"));
        app.back();
        assertTrue(app.screenIs(ChooseVoiceScreen.class));
    }

    @Test
    public void promoDescribesScrollsItsBannerAndOpensItsStorePage()
    {
        start(false).tap(50, 50);
        assertTrue(app.screenIs(PromoScene.class));
        assertTrue(app.runUntil(() -> app.find(TextLabel.class, l -> l.getText().startsWith("Talking Time Keeper is the big")) != null, 3));
        // The banner is the image at y 635; 0.3 s later its x has dropped, so it moves left.
        ImageSprite banner = app.find(ImageSprite.class, s -> s.getY() == 635);
        float x = banner.getX();
        app.run(0.3);
        assertTrue(banner.getX() < x);

        LabeledButton store = app.find(LabeledButton.class, b -> b.getText().equals("Find out more!"));
        // The button's icon is read by reflection and must be at the button's y plus 10, within
        // 0.5.
        ImageSprite icon = ReflectionHelpers.getField(store, "icon");
        assertEquals(store.getY() + 10, icon.getY(), 0.5);
        app.tapKeys("Find out more!");
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.example.promoapp", app.intents.get(0));
        app.back();
        assertTrue(app.screenIs(CalculatorScreen2.class));
    }

    @Test
    public void backWalksBackAndLeavesFromTheCalculator()
    {
        start(false).tapKeys("SC", "Select Conversion Units");
        // Back steps from the units list to the conversion keypad, then to the calculator, then
        // finishes the activity.
        app.back();
        assertTrue(app.screenIs(CalculatorScreen.class));
        app.back();
        assertTrue(app.screenIs(CalculatorScreen2.class));
        app.back();
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void leavingSavesTheSkysLocationForTheNextStart()
    {
        AppHost.knownLocation(51.5, -0.1);
        start(false).back();
        // Leaving stores the latitude as a float under Last Valid Latitude; a fresh start with no
        // location then gets false from updateBackground(false) and true from
        // updateBackground(true).
        assertEquals(51.5f, JudgeAppMainActivity.getPreferencesFile(app.activity).getFloat("Last Valid Latitude", 0), 0.001f);

        AppHost.knownLocation(null);
        app = new AppHost(false);
        assertFalse(app.activity.updateBackground(false));
        assertTrue(app.activity.updateBackground(true));
    }
}
