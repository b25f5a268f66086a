/*
 * Drives the app by hand from a JUnit test. After launch it reads command lines from standard
 * input, applies each one through AppDriver, and after each applied step prints the waiting
 * events, the top screen's class and its texts, and saves a numbered screenshot. An unknown
 * command prints a note and does not advance the step count. A failing step prints its message and
 * the screen is still shown. The loop ends on quit, at end of input, or once no screen is left.
 */
package com.evvilio.recycling;

import android.app.Activity;

import com.evvilio.recycling.app.MyApplication;
import com.evvilio.recycling.support.AppDriver;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's host: runs the app from its launcher intent against the backend that
 * res/raw/online names, reads a person's steps from standard input, one a line, and after each
 * prints the screen on top with its visible texts and saves it as a PNG under target/screens.
 * Steps: tap ID[#N], tap-text TEXT, type ID TEXT, back, wait MS, deny (refuse permissions from
 * now on), quit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {

    @Test
    public void run() throws Exception {
        File screens = new File("target/screens");
        screens.mkdirs();
        AppDriver driver = new AppDriver().launch();
        int step = 0;
        // Step 0 shows the screen right after launch, before any input.
        show(driver, screens, step);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            // At most three parts, so a type step keeps the spaces in its text: "type cetName Ann
            // Lee" gives the id cetName and the text "Ann Lee".
            String[] words = line.split(" ", 3);
            try {
                switch (words[0]) {
                    case "tap":
                        driver.tap(words[1]);
                        break;
                    case "tap-text":
                        // The rest of the line is used instead of words[1], so a text with spaces
                        // is matched whole.
                        driver.tapText(line.substring("tap-text ".length()));
                        break;
                    case "type":
                        // A type step with no text types the empty string.
                        driver.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        driver.back();
                        break;
                    case "wait":
                        // A missing or non-numeric amount throws, and the catch below reports it.
                        driver.waitFor(Long.parseLong(words[1]));
                        break;
                    case "deny":
                        driver.grantPermissions = false;
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println("? unknown step: " + line);
                        // continue skips show, so an unknown line takes no step number.
                        continue;
                }
            } catch (AssertionError | RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            show(driver, screens, ++step);
            // Checked after show, so the last state is printed before the loop stops.
            if (driver.top() == null) {
                System.out.println("(the app has closed)");
                return;
            }
        }
    }

    private static void show(AppDriver driver, File screens, int step) throws Exception {
        // Events are taken, not peeked, so each is printed once under the step that raised it.
        for (String event : driver.takeEvents()) {
            System.out.println("  " + event);
        }
        Activity top = driver.top();
        System.out.println("== " + step + ": " + (top == null ? "(no screen)" : top.getClass().getName()));
        for (String text : driver.texts()) {
            System.out.println("   " + text);
        }
        if (top != null) {
            // The zero-padded number keeps the files in step order when sorted, for example
            // 007-MainActivity.png.
            File png = new File(screens, String.format("%03d-%s.png", step, top.getClass().getSimpleName()));
            driver.shot(png.getPath());
            System.out.println("   (saved " + png.getPath() + ")");
        }
        // Flushed so the person typing sees the screen before giving the next step.
        System.out.flush();
    }
}
