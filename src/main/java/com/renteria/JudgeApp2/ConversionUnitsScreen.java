/*
 * Shows a fixed list of unit conversions and hands the checked one to the calculator screen. Each
 * entry pairs a caption with a label value. Entries are grouped by quantity: the first block
 * converts metric to imperial, and the second block reverses each pair. When onShow finds an item
 * checked, it passes that item's text and label to the screen registered under kConversions, saves
 * settings, and goes back.
 */
package com.renteria.JudgeApp2;

import android.graphics.Canvas;

public final class ConversionUnitsScreen extends Scene
{
    private ScrollableList unitsList;

    public ConversionUnitsScreen(JudgeAppMainActivity activity, JudgeAppMainView view, ScreenState state)
    {
        super(activity, view, state);

        // The list spans x 10 to 470 (10 + 460) and y 10 to 750 (10 + 740).
        unitsList = new ScrollableList(this, activity, 10, 10, 460, 740, 80, "Select Conversion Units");

        // Each numeric label is the number of target units in one source unit. The reversed
        // entries further down are close reciprocals, for example 3.281 × 0.3048 ≈ 1.0000 and
        // 2.203 × 0.454 ≈ 1.000.
        unitsList.addLabel("Metres to Feet").setLabel("3.281");
        unitsList.addLabel("Centimetres to Inches").setLabel("0.394");
        unitsList.addLabel("Kilometres to Miles").setLabel("0.6214");
        unitsList.addLabel("Kilometres to Nautical miles").setLabel("0.5396");
        unitsList.addLabel("Miles to Nautical Miles").setLabel("0.869");

        unitsList.addLabel("Kilometres/hour to Miles/hour").setLabel("0.6214");
        unitsList.addLabel("Kilometres/hour to Knots").setLabel("0.5396");
        unitsList.addLabel("Miles/hour to Knots").setLabel("0.869");
        unitsList.addLabel("Metres/sec to Feet/sec").setLabel("3.281");
        unitsList.addLabel("Metres/sec to Knots").setLabel("1.9426");

        unitsList.addLabel("Metres\u00B2 to Feet\u00B2").setLabel("10.764");
        unitsList.addLabel("Centimetres\u00B2 to Inches\u00B2").setLabel("0.1552");

        unitsList.addLabel("Kilograms to pounds").setLabel("2.203");
        unitsList.addLabel("Kilograms/m\u00B2 to Pounds/foot\u00B2").setLabel("0.205");
        unitsList.addLabel("Kilograms/cm\u00B2 to Pounds/inch\u00B2").setLabel("14.213");

        // The plain "Gallons" entries are distinct from the US ones. The US-to-plain factor 0.8333
        // is close to 0.22 / 0.2632 ≈ 0.836.
        unitsList.addLabel("Litres to Gallons").setLabel("0.22");
        unitsList.addLabel("Litres to Gallons (US)").setLabel("0.2632");
        unitsList.addLabel("Gallons (US) to Gallons").setLabel("0.8333");

        // The two temperature rows carry a text token instead of a number. Converting between
        // these scales needs an offset as well as a factor, so a single multiplier cannot express
        // it.
        unitsList.addLabel("Celcius to Fahrenheit").setLabel("CtoF");

        unitsList.addLabel("Feet to Metres").setLabel("0.3048");
        unitsList.addLabel("Inches to Centimetres").setLabel("2.54");
        unitsList.addLabel("Miles to Kilometres").setLabel("1.609");
        unitsList.addLabel("Nautical Miles to Kilometres").setLabel("1.853");
        unitsList.addLabel("Nautical Miles to Miles").setLabel("1.151");

        unitsList.addLabel("Miles/hour to Kilometres/hour").setLabel("1.609");
        unitsList.addLabel("Knots to Kilometres/hour").setLabel("1.853");
        unitsList.addLabel("Knots to Miles/hour").setLabel("1.151");
        unitsList.addLabel("Feet/sec to Metres/sec").setLabel("0.3048");
        unitsList.addLabel("Knots to Metres/sec").setLabel("0.5148");

        unitsList.addLabel("Feet\u00B2 to Metres\u00B2").setLabel("0.093");
        unitsList.addLabel("Inches\u00B2 to Centimetres\u00B2").setLabel("6.4516");

        unitsList.addLabel("Pounds to Kilograms").setLabel("0.454");
        unitsList.addLabel("Pounds/foot\u00B2 to Kilograms/m\u00B2").setLabel("4.882");
        unitsList.addLabel("Pounds/inch\u00B2 to Kilograms/cm\u00B2").setLabel("0.0704");

        unitsList.addLabel("Gallons to Litres").setLabel("4.546");
        unitsList.addLabel("Gallons (US) to Litres").setLabel("3.8");
        unitsList.addLabel("Gallons to Gallons (US)").setLabel("1.2");

        unitsList.addLabel("Fahrenheit to Celcius").setLabel("FtoC");
    }

    @Override
    public final void updateChildren(double deltaTime)
    {
        super.updateChildren(deltaTime);
    }

    @Override
    public final void drawChildren(Canvas g)
    {
        super.drawChildren(g);
    }

    @Override
    public final void enter()
    {
        super.enter();
    }

    @Override
    public final void leave()
    {
        super.leave();
    }

    @Override
    public final void onShow()
    {
        super.onShow();

        // see if one of the units was picked
        int selected = unitsList.indexOfChecked();
        // A value of -1 means nothing is checked, and the screen stays open.
        if (selected != -1)
        {
            // The cast assumes the kConversions screen is a CalculatorScreen, and the next cast
            // assumes the checked item is a CaptionedBox.
            CalculatorScreen c = (CalculatorScreen) getView().getOrCreateScreen(ScreenState.kConversions);
            CaptionedBox s = (CaptionedBox) unitsList.getItems().get(selected);
            c.setConversion(s.getText(), s.getLabel());

            // The calculator receives the choice before settings are saved and before the screen
            // goes back.
            getActivity().saveSettings();

            getView().goBack();
        }
    }

    @Override
    public final void releaseChildren()
    {
        super.releaseChildren();
    }
}
