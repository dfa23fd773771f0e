/*
 * Part of the host stand-in written for this project (not a library): the phone that the app runs on.
 * It follows the activity stack the app builds in Robolectric, starts the services it asks for, and
 * lets a test or a person look at the screen and act on it.
 */
package replacement.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsSeekBar;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import replacement.server.ReplacementServer;

/**
 * The phone, used from a test method run by {@link DeviceRunner}: {@link #launch()} or {@link #open}
 * a screen, then act ({@link #tap}, {@link #type}, {@link #back} ...). After each action the device
 * settles: it runs the main looper, waits for background work (network calls, image loads) and lets
 * up to one second of phone time pass, following the activities and services the app starts.
 */
public class Device {
    private static final long PHONE_MILLIS = 1000;
    private static final long WAIT_MILLIS = 30000;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Screen> stack = new ArrayList<>();
    private final Map<String, ServiceController<?>> services = new LinkedHashMap<>();
    private final List<Intent> started = new ArrayList<>();
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    private int startId, logsSeen, toastsSeen;
    /** The phone in use; a new one (a new test) ends it, so that its screens and services no longer hear the app's static events. */
    private static Device current;

    public Device() {
        if (current != null) current.end();
        current = this;
    }

    /** Destroys the screens and services left running, as when the phone is switched off. */
    private void end() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            try {
                if (!screen.stopped) screen.controller.pause().stop();
                screen.controller.destroy();
            } catch (RuntimeException e) {
                // a screen that fails to close is dropped all the same
            }
        }
        stack.clear();
        for (ServiceController<?> service : services.values()) {
            try {
                service.destroy();
            } catch (RuntimeException e) {
                // as above
            }
        }
        services.clear();
    }

    /** An activity of the stack, with the one that started it for a result. */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final int requestCode;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    /** Starts the launcher activity of the manifest (MAIN/LAUNCHER), if it has one; returns the top. */
    public Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        if (app.getPackageManager().resolveActivity(launcher, 0) != null) {
            app.startActivity(launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        settle();
        return top();
    }

    /** Starts an activity as the host does: by its class name, full or simple (looked up in the manifest). */
    public Activity open(String activity, Bundle extras) {
        Intent intent = new Intent().setClassName(app, className(activity)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) intent.putExtras(extras);
        app.startActivity(intent);
        settle();
        return top();
    }

    public Activity open(Class<? extends Activity> activity, Bundle extras) {
        return open(activity.getName(), extras);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Intents the app started that it cannot handle itself (dialer, browser, share ...), in order. */
    public List<Intent> started() {
        return Collections.unmodifiableList(started);
    }

    /** The first visible view with this id ({@code name}, {@code @id/name}, {@code @android:id/name}), else with this text. */
    public View find(String idOrText) {
        View view = findOrNull(idOrText);
        if (view == null) throw new NoSuchElementException("no visible view " + idOrText);
        return view;
    }

    public View findOrNull(String idOrText) {
        List<View> windows = windows();
        Collections.reverse(windows);
        int id = idOf(idOrText);
        // by id, then a button with this text (before a title that reads the same), any text, part of a text
        for (int pass = id == 0 ? 1 : 0; pass < 4; pass++) {
            for (View window : windows) {
                View found = search(window, id, idOrText.trim(), pass);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a view by id or text; where the text is a link inside a text view (a name in a comment line), the link. */
    public void tap(String idOrText) {
        View view = find(idOrText);
        ClickableSpan link = linkAt(view, idOrText.trim());
        if (link == null) {
            tap(view);
        } else {
            link.onClick(view);
            settle();
        }
    }

    /** Taps as a finger does: the first clickable view from this one up, or the row of a list. */
    public void tap(View view) {
        for (View v = view; v != null; v = parentView(v)) {
            ViewParent parent = v.getParent();
            if (v.hasOnClickListeners() || v instanceof Checkable) {
                enabled(v).performClick();
            } else if (v.isClickable() || v instanceof AbsSeekBar) {
                // a view that acts on the touch itself (a drop-down that opens when the finger lifts,
                // a rating bar that takes the stars up to the finger: its middle)
                long now = SystemClock.uptimeMillis();
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    MotionEvent event = MotionEvent.obtain(now, now, action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
                    enabled(v).dispatchTouchEvent(event);
                    event.recycle();
                }
            } else if (parent instanceof AdapterView && !(parent instanceof AbsSpinner)) {
                AdapterView<?> list = enabled((AdapterView<?>) parent);
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
            } else {
                continue;
            }
            settle();
            return;
        }
        throw new IllegalStateException("nothing to tap at " + describe(view));
    }

    /** Swipes to the left as a finger does: the first view from this one up that scrolls sideways goes to its end. */
    public void swipe(String idOrText) {
        View view = find(idOrText);
        while (view != null && !view.canScrollHorizontally(1)) view = parentView(view);
        if (view == null) throw new IllegalStateException("nothing to swipe at " + idOrText);
        for (int i = 0; i < 100 && view.canScrollHorizontally(1); i++) view.scrollBy(view.getWidth(), 0);
        settle();
    }

    /**
     * Swipes a list as a finger does: "up" past its end, where a pull-to-refresh list loads more;
     * "down" from its top, where it refreshes.
     */
    public void swipe(String idOrText, String direction) {
        View view = find(idOrText);
        while (view != null && !(view instanceof BGARefreshLayout)) view = parentView(view);
        if (view == null) throw new IllegalStateException("no list that loads more or refreshes at " + idOrText);
        if (direction.equals("up")) {
            ((BGARefreshLayout) view).beginLoadingMore();
        } else {
            ((BGARefreshLayout) view).beginRefreshing();
        }
        settle();
    }

    public void longTap(String idOrText) {
        longTap(find(idOrText));
    }

    public void longTap(View view) {
        for (View v = view; v != null; v = parentView(v)) {
            ViewParent parent = v.getParent();
            if (v.isLongClickable()) {
                enabled(v).performLongClick();
            } else if (parent instanceof AdapterView && ((AdapterView<?>) parent).getOnItemLongClickListener() != null) {
                AdapterView<?> list = enabled((AdapterView<?>) parent);
                int position = list.getPositionForView(v);
                list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
            } else {
                continue;
            }
            settle();
            return;
        }
        throw new IllegalStateException("nothing to long-tap at " + describe(view));
    }

    /** Replaces the text of a text field (its TextWatchers fire). */
    public void type(String id, String text) {
        type(find(id), text);
    }

    public void type(View view, String text) {
        if (!(view instanceof TextView)) throw new IllegalArgumentException("not a text field: " + describe(view));
        TextView field = enabled((TextView) view);
        field.requestFocus();
        field.setText(text);
        if (field instanceof EditText) ((EditText) field).setSelection(field.length());
        settle();
    }

    /**
     * Presses the keyboard's action key on a text field: its IME action when the field declares one
     * (search, go, send, done ...), else the Enter key.
     */
    public void enter(String id) {
        enter(find(id));
    }

    public void enter(View view) {
        // the keyboard types into the window that holds the field (a dialog's too), so it has the focus
        if (!view.hasWindowFocus() && view.getViewRootImpl() != null) {
            ReflectionHelpers.callInstanceMethod(view.getViewRootImpl(), "windowFocusChanged", ReflectionHelpers.ClassParameter.from(boolean.class, true));
            shadowOf(Looper.getMainLooper()).idle();
        }
        int action = view instanceof TextView ? ((TextView) view).getImeOptions() & EditorInfo.IME_MASK_ACTION : 0;
        if (action > EditorInfo.IME_ACTION_NONE) {
            ((TextView) view).onEditorAction(action);
        } else {
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        }
        settle();
    }

    /** The back key: it goes to the top window, so a dialog or pop-up goes first, else the activity. */
    public void back() {
        List<View> windows = windows();
        if (windows.isEmpty()) throw new IllegalStateException("no activity");
        View window = windows.get(windows.size() - 1);
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** The permissions that the screens ask for and that are not answered yet, as the phone's permission dialog lists them. */
    public List<String> asked() {
        List<String> asked = new ArrayList<>();
        for (Screen screen : stack) {
            ShadowActivity.PermissionsRequest request = shadowOf(screen.controller.get()).getLastRequestedPermission();
            if (request != null && !answered.contains(request)) asked.addAll(Arrays.asList(request.requestedPermissions));
        }
        return asked;
    }

    /** Answers each open permission request as allowed, as the phone's permission dialog does: grants, then delivers the result. */
    public void allow() {
        for (Screen screen : new ArrayList<>(stack)) {
            Activity activity = screen.controller.get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request == null || !answered.add(request)) continue;
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        settle();
    }

    /** The top activity and each visible view of its windows, one line each, indented by depth. */
    public String screen() {
        Activity top = top();
        StringBuilder out = new StringBuilder(top == null ? "no activity" : "activity " + top.getClass().getName()).append('\n');
        List<View> windows = windows();
        for (View window : windows) {
            if (window != windows.get(0) || top == null) out.append("window ").append(simpleName(owner(window).getClass())).append('\n');
            dump(window, 1, out);
        }
        List<String> asked = asked();
        if (!asked.isEmpty()) out.append("window permission dialog: ").append(String.join(" ", asked)).append(" (allow)\n");
        return out.toString();
    }

    /** Draws the top window into a PNG file. */
    public void shot(File file) throws IOException {
        List<View> windows = windows();
        if (windows.isEmpty()) throw new IllegalStateException("no activity");
        View window = windows.get(windows.size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The replacement server's log lines since the last call. */
    public List<String> serverLog() {
        return ReplacementServer.start().drainLog();
    }

    /** The app's log (android.util.Log) since the last call, as "D/tag: message". */
    public List<String> appLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        if (logsSeen > logs.size()) logsSeen = 0;
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : logs.subList(logsSeen, logs.size())) {
            if ("LifecycleMonitor".equals(item.tag)) continue; // the test monitor's, not the app's
            lines.add("VDIWEA".charAt(Math.max(0, Math.min(5, item.type - 2))) + "/" + item.tag + ": " + item.msg
                    + (item.throwable == null ? "" : " " + item.throwable));
        }
        logsSeen = logs.size();
        return lines;
    }

    /** Texts of the toasts shown since the last call. */
    public List<String> toasts() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        if (toastsSeen > shown.size()) toastsSeen = 0;
        List<String> texts = new ArrayList<>();
        for (Toast toast : shown.subList(toastsSeen, shown.size())) {
            Object text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            if (text == null && toast.getView() != null) text = texts(toast.getView());
            texts.add(String.valueOf(text));
        }
        toastsSeen = shown.size();
        return texts;
    }

    public void settle() {
        settle(PHONE_MILLIS);
    }

    /**
     * Runs the main looper and the app's background loopers, waits while a pool thread (OkHttp, Glide,
     * Picasso, AsyncTask ...) works, follows started activities and services, and lets up to
     * {@code phoneMillis} of phone time pass in steps while the app is otherwise idle.
     */
    public void settle(long phoneMillis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + WAIT_MILLIS;
        long passed = 0;
        while (true) {
            if (System.currentTimeMillis() > deadline) {
                IllegalStateException busy = new IllegalStateException("the app is still busy after " + WAIT_MILLIS + " ms");
                Thread worker = worker();
                if (worker != null) busy.setStackTrace(worker.getStackTrace());
                throw busy;
            }
            main.idle();
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) shadowOf(looper).idle();
            }
            if (follow() || !main.isIdle()) continue;
            if (busy()) {
                pause(5);
            } else if (passed < phoneMillis) {
                long step = Math.min(100, phoneMillis - passed);
                main.idleFor(Duration.ofMillis(step));
                for (View window : windows()) frame(window);
                passed += step;
            } else {
                // quiet for 100 ms: a pool thread just handed a task may not have begun it yet
                int quiet = 0;
                while (quiet < 5 && main.isIdle() && !busy()) {
                    pause(20);
                    quiet++;
                }
                if (quiet == 5 && main.isIdle()) {
                    // as on a phone, an activity's current focus is its window's focused view (Robolectric's shadow keeps its own)
                    for (Screen screen : stack) shadowOf(screen.controller.get()).setCurrentFocus(screen.controller.get().getWindow().getCurrentFocus());
                    return;
                }
            }
        }
    }

    /** Pushes started activities, pops finished ones (their result goes to the one that asked), starts services. */
    private boolean follow() {
        boolean changed = false;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            Class<? extends Activity> activity = activityFor(next.intent);
            if (activity == null) {
                started.add(next.intent);
            } else {
                push(activity, next.intent, next.requestCode);
            }
            changed = true;
        }
        List<Screen> finished = new ArrayList<>();
        for (Screen screen : stack) {
            if (screen.controller.get().isFinishing()) finished.add(screen);
        }
        if (!finished.isEmpty()) {
            stack.removeAll(finished);
            Screen top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            for (Screen screen : finished) if (!screen.stopped) screen.controller.pause();
            if (top != null && top.stopped) top.controller.restart();
            for (Screen screen : finished) {
                if (screen.requestCode >= 0 && stack.contains(screenOf(screen.caller))) {
                    ShadowActivity result = shadowOf(screen.controller.get());
                    shadowOf(screen.caller).internalCallDispatchActivityResult(null, screen.requestCode,
                            result.getResultCode(), result.getResultIntent());
                }
            }
            if (top != null && top.stopped) {
                top.controller.resume().postResume();
                top.stopped = false;
            }
            for (Screen screen : finished) {
                if (!screen.stopped) screen.controller.stop();
                screen.controller.destroy();
            }
            changed = true;
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            ResolveInfo info = app.getPackageManager().resolveService(service, 0);
            if (info == null || !info.serviceInfo.packageName.equals(app.getPackageName())) {
                started.add(service);
                continue;
            }
            ServiceController<?> controller = services.get(info.serviceInfo.name);
            if (controller == null) {
                controller = Robolectric.buildService(loadClass(info.serviceInfo.name).asSubclass(Service.class), service).create();
                services.put(info.serviceInfo.name, controller);
            }
            controller.withIntent(service).startCommand(0, ++startId);
            changed = true;
        }
        for (Map.Entry<String, ServiceController<?>> entry : new ArrayList<>(services.entrySet())) {
            if (shadowOf(entry.getValue().get()).isStoppedBySelf()) {
                services.remove(entry.getKey()).destroy();
                changed = true;
            }
        }
        while ((service = shadowOf(app).getNextStoppedService()) != null) {
            ResolveInfo info = app.getPackageManager().resolveService(service, 0);
            ServiceController<?> controller = info == null ? null : services.remove(info.serviceInfo.name);
            if (controller != null) controller.destroy();
        }
        return changed;
    }

    private void push(Class<? extends Activity> activity, Intent intent, int requestCode) {
        Screen top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        for (int i = stack.size() - 1; (clearTask || clearTop) && i >= 0; i--) {
            Activity below = stack.get(i).controller.get();
            if (clearTop && below.getClass() == activity) {
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    stack.get(i).controller.newIntent(intent);
                    return;
                }
                below.finish();
                break;
            }
            below.finish();
        }
        if (top != null && !top.stopped) top.controller.pause();
        Activity caller = top == null ? null : top.controller.get();
        try {
            // the new window takes the focus, as on a phone (the IME's keys need it)
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity, intent).setup().windowFocusChanged(true);
            stack.add(new Screen(controller, caller, requestCode));
        } catch (RuntimeException | Error e) {
            if (top != null && !top.stopped) top.controller.resume();
            throw e;
        }
        if (top != null && !top.stopped) {
            top.controller.stop();
            top.stopped = true;
        }
    }

    private Screen screenOf(Activity activity) {
        for (Screen screen : stack) if (screen.controller.get() == activity) return screen;
        return null;
    }

    /** The app's own activity that an intent starts, or null when another app would handle it. */
    private Class<? extends Activity> activityFor(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null) component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) return null;
        try {
            return loadClass(component.getClassName()).asSubclass(Activity.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Class<?> loadClass(String name) {
        try {
            return Class.forName(name, false, getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no class " + name, e);
        }
    }

    private String className(String activity) {
        if (activity.startsWith(".")) return app.getPackageName() + activity;
        if (activity.contains(".")) return activity;
        try {
            ActivityInfo[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : declared == null ? new ActivityInfo[0] : declared) {
                if (info.name.endsWith("." + activity)) return info.name;
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("no activity " + activity + " in the manifest");
    }

    /** A pool thread running a task (not waiting for one, nor inside it): background work in progress. */
    private static boolean busy() {
        return worker() != null;
    }

    /** A pool thread at work, if there is one. */
    private static Thread worker() {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            Thread.State state = thread.getState();
            if (thread == Thread.currentThread() || state != Thread.State.RUNNABLE && state != Thread.State.BLOCKED) continue;
            boolean worker = false;
            boolean waiting = false;
            for (StackTraceElement frame : entry.getValue()) {
                if (frame.getClassName().equals("java.util.concurrent.ThreadPoolExecutor")) {
                    worker |= frame.getMethodName().equals("runWorker");
                    waiting |= frame.getMethodName().equals("getTask");
                }
            }
            if (worker && !waiting) return thread;
        }
        return null;
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The link of a text view's text that covers this text, when the text view takes taps on links. */
    private static ClickableSpan linkAt(View view, String text) {
        if (!(view instanceof TextView) || !(((TextView) view).getText() instanceof Spanned)
                || !(((TextView) view).getMovementMethod() instanceof LinkMovementMethod)) return null;
        Spanned spanned = (Spanned) ((TextView) view).getText();
        int at = spanned.toString().indexOf(text);
        ClickableSpan[] links = at < 0 ? new ClickableSpan[0] : spanned.getSpans(at, at + text.length(), ClickableSpan.class);
        return links.length == 0 ? null : links[0];
    }

    /** What a frame does beside drawing: each view moves its scroll animation on (a ViewPager turning to a page). */
    private static void frame(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) frame(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The windows on screen, bottom first: the top activity's, then its dialogs and pop-ups. */
    private List<View> windows() {
        Activity top = top();
        List<View> windows = new ArrayList<>();
        if (top != null) windows.add(top.getWindow().getDecorView());
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : new ArrayList<>(roots)) {
            boolean activityWindow = ((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
            if (activityWindow || root.getVisibility() != View.VISIBLE || !root.isAttachedToWindow()) continue;
            Activity activity = activityOf(root.getContext());
            if (activity == null || activity == top) windows.add(root);
        }
        return windows;
    }

    /** What a window shows: its Dialog (or Activity), else the root view of a pop-up. */
    private static Object owner(View root) {
        try {
            Object owner = ((Window) ReflectionHelpers.getField(root, "mWindow")).getCallback();
            while (ReflectionHelpers.hasField(owner.getClass(), "mWrapped")) owner = ReflectionHelpers.getField(owner, "mWrapped");
            return owner;
        } catch (RuntimeException e) {
            return root;
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Pass 0: the id; pass 1: the whole text (or hint); pass 2: a part of it. */
    private static View search(View view, int id, String text, int pass) {
        if (!visible(view)) return null;
        String label = ownText(view).isEmpty() && view instanceof TextView && ((TextView) view).getHint() != null
                ? ((TextView) view).getHint().toString() : ownText(view);
        boolean button = view.isClickable() || view.hasOnClickListeners();
        if (pass == 0 ? view.getId() == id : pass < 3 ? label.equals(text) && (button || pass == 2) : label.contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = search(group.getChildAt(i), id, text, pass);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Shown, and not beside the screen (as the pages of a ViewPager that are not selected). */
    private static boolean visible(View view) {
        if (view.getVisibility() != View.VISIBLE) return false;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int width = view.getRootView().getWidth();
        return width == 0 || at[0] < width && at[0] + Math.max(1, view.getWidth()) > 0;
    }

    private void dump(View view, int depth, StringBuilder out) {
        if (!visible(view)) return;
        boolean plain = view instanceof ViewGroup && !view.isClickable()
                && (view.getId() == View.NO_ID || idName(view).startsWith("@android:"));
        if (!plain) {
            for (int i = 0; i < depth; i++) out.append("  ");
            out.append(describe(view)).append('\n');
            depth++;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), depth, out);
        }
    }

    /** Class, id, text (or hint), checked and enabled state of a view. */
    private String describe(View view) {
        StringBuilder out = new StringBuilder(simpleName(view.getClass()));
        if (view.getId() != View.NO_ID) out.append(' ').append(idName(view));
        String text = ownText(view);
        if (!text.isEmpty()) out.append(" \"").append(text.replace("\n", "\\n")).append('"');
        if (text.isEmpty() && view instanceof TextView && ((TextView) view).getHint() != null) {
            out.append(" hint=\"").append(((TextView) view).getHint()).append('"');
        }
        if (view instanceof Checkable) out.append(((Checkable) view).isChecked() ? " checked" : " unchecked");
        if (view instanceof RatingBar) out.append(" rating=").append(((RatingBar) view).getRating());
        if (!view.isEnabled()) out.append(" disabled");
        return out.toString();
    }

    private static String ownText(View view) {
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (text == null || text.length() == 0) text = view.getContentDescription();
        return text == null ? "" : text.toString().trim();
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder(ownText(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private String idName(View view) {
        Resources resources = app.getResources();
        try {
            String pkg = resources.getResourcePackageName(view.getId());
            return "@" + (pkg.equals("android") ? "android:" : "") + "id/" + resources.getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "#" + Integer.toHexString(view.getId());
        }
    }

    private int idOf(String name) {
        name = name.trim().replaceFirst("^@\\+?", "");
        String pkg = app.getPackageName();
        if (name.startsWith("android:")) {
            pkg = "android";
            name = name.substring("android:".length());
        }
        if (name.startsWith("id/")) name = name.substring(3);
        return name.matches("[A-Za-z_][A-Za-z0-9_]*") ? app.getResources().getIdentifier(name, "id", pkg) : 0;
    }

    private static String simpleName(Class<?> type) {
        while (type.getSimpleName().isEmpty()) type = type.getSuperclass();
        return type.getSimpleName();
    }

    private static View parentView(View view) {
        return view.getParent() instanceof View ? (View) view.getParent() : null;
    }

    private <T extends View> T enabled(T view) {
        if (!view.isEnabled()) throw new IllegalStateException("disabled: " + describe(view));
        return view;
    }
}
