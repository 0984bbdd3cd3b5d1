// Starts the program on the Robolectric host (the README's start command): the API stand-in,
// then the app from its launcher, following each screen it starts until the main screen;
// prints the screens and the main screen's visible text and writes a PNG of it (em.png).
package com.garvoza.host;

import android.app.Activity;
import android.content.Intent;

import com.garvoza.host.api.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        ApiStandIn.start();
        AppRunner.grantAll();
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = null;
        while (next != null) {
            if (next.getComponent() == null) {
                System.out.println("asked: " + next);
            } else {
                System.out.println("screen: " + next.getComponent().getClassName());
                screen = AppRunner.open(next);
            }
            next = AppRunner.nextStarted(10000);
        }
        AppRunner.idleUntil(() -> false, 3000);
        System.out.println("---- visible text ----");
        System.out.print(AppRunner.visibleText(screen.getWindow().getDecorView()));
        String png = System.getProperty("em.png", "screen.png");
        AppRunner.png(screen, png);
        System.out.println("---- picture: " + png);
    }
}
