package com.renteria.JudgeApp2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user would, on the Robolectric host, and replays the actions given in
 * -Dactions, separated by ';': tap X Y, drag X1 Y1 X2 Y2 (design coordinates, 480 x 762), back,
 * menu N (1 Help, 3 Delete Voice), yes, no, type TEXT (the keyboard dialog, then OK),
 * wait SECONDS, show STATE (the view's showScreen), location LAT LON (the GPS's last known
 * location), restart (leave and start again).
 * It prints what happens and saves the last screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHost.ShadowHostSurfaceView.class, AppHost.ShadowHostMediaRecorder.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        AppHost app = new AppHost(true);
        for (String action : System.getProperty("actions", "").split(";"))
        {
            String[] word = action.trim().split("\\s+", 2);
            String[] args = word.length > 1 ? word[1].split("\\s+") : new String[0];
            switch (word[0])
            {
                case "": break;
                case "tap": app.tap(Float.parseFloat(args[0]), Float.parseFloat(args[1])); break;
                case "drag": app.drag(Float.parseFloat(args[0]), Float.parseFloat(args[1]), Float.parseFloat(args[2]), Float.parseFloat(args[3])); break;
                case "back": app.back(); break;
                case "menu": app.menu(Integer.parseInt(args[0])); break;
                case "yes": app.dialogButton(true); break;
                case "no": app.dialogButton(false); break;
                case "type": app.type(word.length > 1 ? word[1] : ""); break;
                case "wait": app.run(Double.parseDouble(args[0])); break;
                case "location": AppHost.knownLocation(Double.parseDouble(args[0]), Double.parseDouble(args[1])); break;
                case "show": app.view.showScreen(ScreenState.valueOf(args[0])); app.run(0.4); break;
                case "restart": app.leave(); app = new AppHost(true); break;
                default: throw new IllegalArgumentException("unknown action: " + action);
            }
        }
        app.savePicture("target/screen.png");
    }
}
