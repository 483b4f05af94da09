/*
 * Part of the phone stand-in (see Phone.java): runs the app on Robolectric and plays the user's
 * steps, one a line, from the file named by the setting phone.steps ("-": standard input), printing
 * what the screen shows after each step, on a phone with the IMEI of the setting phone.imei. Main
 * starts it; README lists the steps.
 */
package phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneRun {

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("phone.steps", "-");
        BufferedReader in = new BufferedReader("-".equals(steps) ? new InputStreamReader(System.in) : new FileReader(steps));
        Phone phone = Phone.start(System.getProperty("phone.imei", "356938035643809"));
        System.out.print("> start\n" + phone.screen());
        String line;
        while ((line = in.readLine()) != null && !phone.ended()) {
            String[] step = line.trim().split("\\s+", 3);
            if (step[0].isEmpty() || step[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                play(phone, step);
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            System.out.print(phone.screen());
        }
        if (!phone.ended()) {
            phone.kill();
        }
    }

    private static void play(Phone phone, String[] step) throws Exception {
        String arg = step.length > 1 ? step[1] : "";
        switch (step[0]) {
            case "type": phone.type(arg, step.length > 2 ? step[2] : ""); break;
            case "clear": phone.clear(arg); break;
            case "enter": phone.key("ENTER"); break;
            case "key": phone.key(arg); break;
            case "tap": phone.tap(arg); break;
            case "touch": phone.touch(arg); break;
            case "row": phone.row(arg, Integer.parseInt(step[2])); break;
            case "drawer": phone.drawer(arg); break;
            case "menu": phone.menu(arg); break;
            case "date": phone.date(arg); break;
            case "button": phone.button(step.length > 2 ? arg + " " + step[2] : arg); break;
            case "grant": phone.permission(true); break;
            case "deny": phone.permission(false); break;
            case "back": phone.back(); break;
            case "wait": phone.waitSeconds(Double.parseDouble(arg)); break;
            case "restart": phone.restart(); break;
            case "server": ((Runnable) System.getProperties().get("phone.server." + arg)).run(); phone.settle(); break;
            case "pair": phone.pair(arg, step.length > 2 ? step[2] : arg); break;
            case "contact": phone.contact(arg, step.length > 2 ? step[2] : arg); break;
            case "open": phone.open(arg); break;
            case "screenshot": phone.screenshot(new File(arg)); System.out.println("(picture in " + arg + ")"); break;
            default: throw new IllegalArgumentException("unknown step " + step[0]);
        }
    }
}
