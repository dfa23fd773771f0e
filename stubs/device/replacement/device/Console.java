/*
 * Part of the host stand-in written for this project (not a library): a terminal for the phone.
 * Run by the start script; its name keeps Surefire from taking it for a test.
 */
package replacement.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;

/**
 * Boots the app and reads commands on standard input, answering on standard output (everything
 * else the app and libraries print goes to standard error):
 * <pre>
 * screen                          the top activity and the visible views of its windows
 * tap ID|TEXT                     tap a view (ids as name, @id/name or @android:id/name)
 * longtap ID|TEXT                 long-press a view
 * swipe ID|TEXT                   swipe a row to the left, to its end (a row's swipe menu)
 * swipe ID|TEXT up|down           swipe a list up past its end (it loads more) or down (it refreshes)
 * type ID TEXT                    replace the text of a field; TEXT ending in the two characters \n
 *                                 then presses the keyboard's action key (Enter, or the field's IME action)
 * back                            the back key
 * allow                           allow what the app asks for (the phone's permission dialog)
 * open ACTIVITY [KEY=VALUE ...]   start an activity by name; KEY:int=1, KEY:long=, KEY:bool=true,
 *                                 KEY:float=, KEY:double= for other types; "quoted values" may hold spaces
 * shot FILE.png                   draw the top window into a PNG
 * log                             the server's and the app's log since the last call
 * launch                          start the launcher activity again (done at boot)
 * quit
 * </pre>
 * After each command the device settles; then toasts, intents for other apps and a new top
 * activity are reported as "toast: ", "started: " and "activity " lines, a new permission request
 * as an "asks: " line, errors as "error: ".
 */
@RunWith(DeviceRunner.class)
public class Console {
    private static final Pattern EXTRA = Pattern.compile("([^:=]+)(?::(int|long|bool|float|double))?=(.*)");

    public static void main(String[] args) {
        PrintStream err = System.err;
        System.setOut(err);
        // Robolectric's native graphics, which really draws a shot, ships for x86-64 and Macs only;
        // elsewhere a shot shows the window's background.
        if (System.getProperty("os.arch").matches("amd64|x86_64") || System.getProperty("os.name").startsWith("Mac")) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        Result result = new JUnitCore().run(Console.class);
        for (Failure failure : result.getFailures()) err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        boolean prompt = System.console() != null;
        // the phone's gallery holds the photos of the folder that the setting device.pictures names
        File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] photos = new File(System.getProperty("device.pictures", "")).listFiles();
        if (photos != null && (gallery.isDirectory() || gallery.mkdirs())) {
            for (File photo : photos) Files.copy(photo.toPath(), new File(gallery, photo.getName()).toPath());
        }
        Device device = new Device();
        int startedSeen = 0;
        Activity top = null;
        List<String> asked = new ArrayList<>();
        boolean first = true;
        String line = "launch";
        do {
            line = line.trim();
            if (line.isEmpty()) {
                if (prompt) out.print("> ");
                continue;
            }
            String[] words = line.split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            try {
                switch (words[0]) {
                    case "launch": device.launch(); break;
                    case "screen": device.settle(); out.print(device.screen()); break;
                    case "tap": device.tap(rest); break;
                    case "longtap": device.longTap(rest); break;
                    case "swipe": swipe(device, rest); break;
                    case "type": type(device, rest); break;
                    case "back": device.back(); break;
                    case "allow": device.allow(); break;
                    case "open": open(device, rest); break;
                    case "shot": device.settle(); device.shot(new File(rest)); out.println("wrote " + new File(rest).getAbsolutePath()); break;
                    case "log":
                        device.settle();
                        for (String entry : device.serverLog()) out.println("server: " + entry);
                        for (String entry : device.appLog()) out.println("app: " + entry);
                        break;
                    case "quit": return;
                    default: out.println("error: unknown command " + words[0] + " (screen, tap, longtap, swipe, type, back, allow, open, shot, log, launch, quit)");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                out.println("error: " + e);
            }
            for (String toast : device.toasts()) out.println("toast: " + toast);
            List<Intent> started = device.started();
            for (; startedSeen < started.size(); startedSeen++) out.println("started: " + describe(started.get(startedSeen)));
            List<String> asking = device.asked();
            if (!asking.isEmpty() && !asking.equals(asked)) out.println("asks: " + String.join(" ", asking) + " (allow)");
            asked = asking;
            if (first || device.top() != top) {
                first = false;
                top = device.top();
                out.println(top == null ? "no activity" : "activity " + top.getClass().getName());
            }
            if (prompt) out.print("> ");
        } while ((line = in.readLine()) != null);
    }

    private static void swipe(Device device, String rest) {
        Matcher vertical = Pattern.compile("(.+) (up|down)").matcher(rest);
        if (vertical.matches()) {
            device.swipe(vertical.group(1), vertical.group(2));
        } else {
            device.swipe(rest);
        }
    }

    private static void type(Device device, String rest) {
        String[] words = rest.split(" ", 2);
        String text = words.length > 1 ? words[1] : "";
        boolean enter = text.endsWith("\\n");
        View field = device.find(words[0]);
        device.type(field, enter ? text.substring(0, text.length() - 2) : text);
        if (enter) device.enter(field);
    }

    private static void open(Device device, String rest) {
        List<String> words = new ArrayList<>();
        Matcher word = Pattern.compile("(?:[^\\s\"]|\"[^\"]*\")+").matcher(rest);
        while (word.find()) words.add(word.group().replace("\"", ""));
        if (words.isEmpty()) throw new IllegalArgumentException("open ACTIVITY [KEY=VALUE ...]");
        Bundle extras = new Bundle();
        for (String extra : words.subList(1, words.size())) {
            Matcher m = EXTRA.matcher(extra);
            if (!m.matches()) throw new IllegalArgumentException("not KEY=VALUE: " + extra);
            String key = m.group(1);
            String value = m.group(3);
            if (m.group(2) == null) extras.putString(key, value);
            else if (m.group(2).equals("int")) extras.putInt(key, Integer.parseInt(value));
            else if (m.group(2).equals("long")) extras.putLong(key, Long.parseLong(value));
            else if (m.group(2).equals("bool")) extras.putBoolean(key, Boolean.parseBoolean(value));
            else if (m.group(2).equals("float")) extras.putFloat(key, Float.parseFloat(value));
            else extras.putDouble(key, Double.parseDouble(value));
        }
        device.open(words.get(0), extras);
    }

    private static String describe(Intent intent) {
        StringBuilder out = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getDataString() != null) out.append(' ').append(intent.getDataString());
        if (intent.getType() != null) out.append(" type=").append(intent.getType());
        if (intent.getComponent() != null) out.append(' ').append(intent.getComponent().flattenToShortString());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                out.append(' ').append(key).append('=').append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
            }
        }
        return out.toString();
    }
}
