package com.rennotec.zyy.chengtou.start;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

/**
 * The start (not a test): runs the app from MyApplication and WelcomeActivity, then the typed steps
 * of the file named by -Dsteps, printing what they print. See the README.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    @Test
    public void run() throws IOException {
        String steps = System.getProperty("steps");
        // With no -Dsteps, or an empty one, this only starts the app and prints its first screen.
        List<String> lines = steps == null || steps.isEmpty() ? Collections.<String>emptyList()
                : Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8);
        AppDriver app = new AppDriver().start();
        System.out.print(app.screen());
        for (String line : lines) {
            // This is checked before every step, so all steps after the app closes are skipped
            // with a single notice.
            if (app.finished()) {
                System.out.println("the app has closed");
                return;
            }
            System.out.println("> " + line);
            System.out.print(app.step(line));
        }
    }
}
