/*
 * Stand-in for the phone that runs the app. Robolectric plays Android; this class plays the device
 * (its IMEI, its storage kept across app restarts, its process) and the user's hands: it starts the
 * app's launcher from the manifest, types with key events, taps views, list rows, drawer and menu
 * items and dialog buttons, answers permission requests, presses Back, waits, and follows the
 * activities the app starts. It calls no method of the app: it only does what Android and the
 * user do. It also holds the phone's own parts: paired Bluetooth devices, an address book, the SMS
 * manager and the printer stand-in's output (shown as printed). screen() tells what the screen
 * shows. See README, "Stand-ins".
 */
package phone;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.TransformationMethod;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Predicate;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

public class Phone {

    /** Packages whose classes make up the app's process (setting phone.packages). */
    private static final String[] PACKAGES = System.getProperty("phone.packages", "com.branezo,com.dev,com.citizen").split(",");

    /** Static fields of the app's classes as they were when the process first started. */
    private static Map<Field, Object> processStart;
    private static Set<Thread> hostThreads;

    private final Application app = RuntimeEnvironment.getApplication();
    private final String imei;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answeredRequest;
    private int toastsSeen;
    /** The printer stand-in's output file and how much of it was shown. */
    private final File printerFile = new File(System.getProperty("citizen.printer.file", "target/printer-out.txt"));
    private long printedSeen = printerFile.length();
    private ShadowSmsManager.TextSmsParams smsSeen;

    private Phone(String imei) {
        this.imei = imei;
    }

    /** Starts the app from its launcher, on a fresh process of a phone with this IMEI. */
    public static Phone start(String imei) {
        Phone phone = new Phone(imei);
        AddressBook.entries.clear();
        phone.launch();
        return phone;
    }

    /** Ends the app's process and starts it again from the launcher; the app's files stay. */
    public void restart() {
        kill();
        launch();
    }

    private void launch() {
        freshProcess();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launcher);
        settle();
    }

    /** Ends the app's process: its threads, tasks, screens, sockets and memory. */
    public void kill() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!hostThreads.contains(thread) && thread.getName().matches("Thread-\\d+")) {
                thread.interrupt();
            }
        }
        waitForTasks(8000);
        idle();
        for (int i = stack.size() - 1; i >= 0; i--) {
            finish(stack.get(i));
        }
        stack.clear();
        idle();
        closeStreams();
        ShadowToast.reset();
        ShadowDialog.reset();
        ShadowProcess.clearKilledProcesses();
        toastsSeen = 0;
        freshProcess();
    }

    /**
     * Gives the app's classes the static state of a process that has just started. The first call
     * records that state, so it must come before any of the app's code runs.
     */
    public static void freshProcess() {
        if (processStart != null) {
            for (Map.Entry<Field, Object> entry : processStart.entrySet()) {
                set(entry.getKey(), copy(entry.getValue()));
            }
            return;
        }
        hostThreads = new HashSet<>(Thread.getAllStackTraces().keySet());
        processStart = new HashMap<>();
        for (Field field : staticFields()) {
            processStart.put(field, copy(get(field)));
        }
    }

    /** The non-final static fields of every class of the app, loading each class once. */
    private static List<Field> staticFields() {
        List<Field> fields = new ArrayList<>();
        ClassLoader loader = Phone.class.getClassLoader();
        for (String pkg : PACKAGES) {
            String dir = pkg.replace('.', '/');
            try {
                for (java.net.URL url : Collections.list(loader.getResources(dir))) {
                    if (!"file".equals(url.getProtocol())) {
                        continue;
                    }
                    Path root = new File(url.toURI()).toPath();
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path file : (Iterable<Path>) files::iterator) {
                            String name = root.relativize(file).toString();
                            if (!name.endsWith(".class")) {
                                continue;
                            }
                            Class<?> type = Class.forName((dir + "/" + name).replace(".class", "").replace('/', '.'), true, loader);
                            for (Field field : type.getDeclaredFields()) {
                                int mod = field.getModifiers();
                                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod)) {
                                    field.setAccessible(true);
                                    fields.add(field);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot load the app's classes: " + e, e);
            }
        }
        return fields;
    }

    private static Object get(Field field) {
        try {
            return field.get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object value) {
        try {
            field.set(null, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object copy(Object value) {
        if (value instanceof ArrayList) {
            return new ArrayList<>((ArrayList<?>) value);
        }
        if (value instanceof HashMap) {
            return new HashMap<>((HashMap<?, ?>) value);
        }
        return value;
    }

    /** Closes the sockets and files the app's objects hold, as the end of a process does. */
    private static void closeStreams() {
        for (Field field : processStart.keySet()) {
            Object holder = get(field);
            if (holder == null || holder.getClass().getClassLoader() != Phone.class.getClassLoader()) {
                continue;
            }
            for (Field member : holder.getClass().getDeclaredFields()) {
                if (Closeable.class.isAssignableFrom(member.getType()) && !Modifier.isStatic(member.getModifiers())) {
                    try {
                        member.setAccessible(true);
                        Closeable stream = (Closeable) member.get(holder);
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (Exception e) {
                        // already closed
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------- the user's steps

    /** Types text into a view with key events, as a hardware keyboard would. */
    public void type(String id, String text) {
        View view = find(id);
        view.requestFocus();
        for (KeyEvent event : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            view.dispatchKeyEvent(event);
        }
        settle();
    }

    /** Puts the cursor at the end of a field, as a tap there does, and deletes its text with the backspace key. */
    public void clear(String id) {
        TextView view = (TextView) find(id);
        view.requestFocus();
        if (view.getText() instanceof Spannable) {
            Selection.setSelection((Spannable) view.getText(), view.getText().length());
        }
        for (int i = view.getText().length(); i > 0; i--) {
            press(view, KeyEvent.KEYCODE_DEL);
        }
        settle();
    }

    /** Presses a key (ENTER, DEL, …) on the focused view. */
    public void key(String name) {
        press(focused(), KeyEvent.keyCodeFromString("KEYCODE_" + name.toUpperCase()));
        settle();
    }

    public void tap(String id) {
        View view = find(id);
        if (!view.isEnabled()) {
            throw new IllegalStateException(id + " is disabled");
        }
        view.performClick();
        settle();
    }

    /** Touches a view with a finger (down and up on it), for the views that listen to touches. */
    public void touch(String id) {
        View view = find(id);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    /** Taps row n (from 0) of a list or grid ("dialog": the open dialog's list), or picks item n of a drop-down (Spinner). */
    public void row(String id, int n) {
        AdapterView<?> list = "dialog".equals(id) ? ((android.app.AlertDialog) dialog()).getListView() : (AdapterView<?>) find(id);
        if (list instanceof Spinner) {
            // As a pick from its drop-down: the listener hears of it once, at the next layout
            // (Robolectric's setSelection(n) also calls it at once, so it heard it twice).
            ((Spinner) list).setSelection(n, false);
            settle();
            return;
        }
        View row = list.getChildAt(n - list.getFirstVisiblePosition());
        if (row == null) {
            row = list.getAdapter().getView(n, null, list);
        }
        View target = search(row, View::hasOnClickListeners);
        if (target != null) {
            target.performClick();
        } else {
            list.performItemClick(row, n, list.getAdapter().getItemId(n));
        }
        settle();
    }

    /** Picks an item of the navigation drawer. */
    public void drawer(String itemId) {
        android.support.design.widget.NavigationView nav = (android.support.design.widget.NavigationView)
                search(top().getWindow().getDecorView(), android.support.design.widget.NavigationView.class::isInstance);
        nav.getMenu().performIdentifierAction(resId(itemId), 0);
        settle();
    }

    /** Picks an item of the options menu. */
    public void menu(String itemId) {
        View toolbar = search(top().getWindow().getDecorView(), android.support.v7.widget.Toolbar.class::isInstance);
        android.view.MenuItem item = toolbar == null ? null : ((android.support.v7.widget.Toolbar) toolbar).getMenu().findItem(resId(itemId));
        if (item != null && !item.isEnabled()) {
            throw new IllegalStateException(itemId + " is disabled");
        }
        if (item != null) {
            ((android.support.v7.widget.Toolbar) toolbar).getMenu().performIdentifierAction(resId(itemId), 0);
        } else {
            shadowOf(top()).clickMenuItem(resId(itemId));
        }
        settle();
    }

    /** Presses the button of the open dialog that reads label, or taps its list item that reads label. */
    public void button(String label) {
        Dialog dialog = dialog();
        if (dialog == null) {
            throw new IllegalStateException("no dialog is open");
        }
        View button = search(dialog.getWindow().getDecorView(), view -> view.isShown()
                && (view instanceof android.widget.Button || view instanceof TextView && view.hasOnClickListeners())
                && ((TextView) view).getText().toString().trim().equalsIgnoreCase(label.trim()));
        if (button != null) {
            button.performClick();
            settle();
            return;
        }
        AdapterView<?> list = (AdapterView<?>) search(dialog.getWindow().getDecorView(), AdapterView.class::isInstance);
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (item(list.getAdapter().getView(i, null, list)).equalsIgnoreCase(label.trim())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                settle();
                return;
            }
        }
        throw new IllegalStateException("the dialog has no button " + label);
    }

    /** Sets the date (MM/dd/yyyy) of the open date picker dialog and presses its OK button. */
    public void date(String date) {
        if (!(dialog() instanceof android.app.DatePickerDialog)) {
            throw new IllegalStateException("no date picker is open");
        }
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) dialog();
        String[] part = date.split("/");
        picker.updateDate(Integer.parseInt(part[2]), Integer.parseInt(part[0]) - 1, Integer.parseInt(part[1]));
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The permissions the app asks for and that are not answered yet, or null. */
    public String[] askedPermissions() {
        ShadowActivity.PermissionsRequest request = stack.isEmpty() ? null : shadowOf(top()).getLastRequestedPermission();
        return request == null || request == answeredRequest ? null : request.requestedPermissions;
    }

    /** Answers the app's last permission request. */
    public void permission(boolean grant) {
        Activity activity = top();
        if (askedPermissions() == null) {
            throw new IllegalStateException("no permission request is pending");
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        answeredRequest = request;
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
        settle();
    }

    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            Activity activity = top();
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** Lets time pass, for the app's clocks and threads too. */
    public void waitSeconds(double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            pass(100);
        }
        settle();
    }

    /** Pairs a Bluetooth device, such as a printer, with the phone, whose Bluetooth is then on. */
    public void pair(String address, String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        Set<BluetoothDevice> paired = new HashSet<>(adapter.getBondedDevices());
        paired.add(device);
        shadowOf(adapter).setBondedDevices(paired);
        shadowOf(adapter).setEnabled(true);
    }

    /** Adds a contact with a phone number to the phone's address book. */
    public void contact(String number, String name) {
        AddressBook.entries.add(new String[] {"" + (AddressBook.entries.size() + 1), name, number});
    }

    /** Opens one of the app's screens by its class name, as the phone's shell does with a declared, exported screen. */
    public void open(String className) {
        ComponentName name = new ComponentName(app.getPackageName(), className.startsWith(".") ? app.getPackageName() + className : className);
        try {
            ActivityInfo info = app.getPackageManager().getActivityInfo(name, 0);
            if (!info.exported) {
                throw new IllegalStateException(className + " is not exported");
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(className + " is not declared in the manifest");
        }
        open(new Intent().setComponent(name));
        settle();
    }

    /** The text that reached the printer since the last call, without its format codes. */
    public String printed() {
        long length = printerFile.length();
        if (length <= printedSeen) {
            return "";
        }
        try {
            byte[] all = Files.readAllBytes(printerFile.toPath());
            String text = new String(all, (int) printedSeen, all.length - (int) printedSeen, StandardCharsets.UTF_8);
            printedSeen = all.length;
            return text;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes a picture of the screen as PNG (needs Robolectric's native graphics). */
    public void screenshot(File file) throws IOException {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // ---------------------------------------------------------------- what the screen shows

    public boolean ended() {
        return ShadowProcess.wasKilled(Process.myPid()) || stack.isEmpty();
    }

    public Activity top() {
        if (stack.isEmpty()) {
            throw new IllegalStateException("the app is closed");
        }
        return stack.get(stack.size() - 1).get();
    }

    /** The open dialog on top, or null. */
    public Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The text of a view on the screen, as shown. */
    public String text(String id) {
        return shown((TextView) find(id));
    }

    public View find(String id) {
        int resId = resId(id);
        for (View root : windows()) {
            View view = root.findViewById(resId);
            if (view != null) {
                return view;
            }
        }
        throw new IllegalStateException("no view " + id + " on screen");
    }

    /** What happened since the last call: toasts, outside intents, permission requests. */
    public List<String> events() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            events.add("toast: " + toastText(toasts.get(toastsSeen)).replace("\n", " "));
        }
        if (askedPermissions() != null) {
            events.add("permission request: " + String.join(", ", askedPermissions()));
        }
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        if (sms != null && sms != smsSeen) {
            smsSeen = sms;
            events.add("SMS to " + sms.getDestinationAddress() + ": " + sms.getText().trim().replace("\n", " / "));
        }
        String printed = printed();
        if (!printed.isEmpty()) {
            events.add("printed:\n  |" + printed.replaceAll("\\s+$", "").replace("\n", "\n  |"));
        }
        List<String> happened = new ArrayList<>(events);
        events.clear();
        return happened;
    }

    /** The screen as text: the activity, its visible views with ids and texts, an open dialog. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        if (ended()) {
            out.append("[app closed]\n");
        } else {
            out.append("[").append(top().getClass().getSimpleName()).append("]\n");
            dump(top().getWindow().getDecorView(), out, false);
            Dialog dialog = dialog();
            if (dialog != null) {
                out.append("[dialog]\n");
                dump(dialog.getWindow().getDecorView(), out, true);
            }
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            out.append("[popup]\n");
            dump(popup.getContentView(), out, false);
        }
        for (String event : events()) {
            out.append(event).append('\n');
        }
        return out.toString();
    }

    private void dump(View view, StringBuilder out, boolean withoutIds) {
        String name = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? app.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof android.support.design.widget.NavigationView) {
            List<String> items = new ArrayList<>();
            android.view.Menu menu = ((android.support.design.widget.NavigationView) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) {
                    items.add(menu.getItem(i).getTitle().toString());
                }
            }
            out.append(name).append(" (drawer): ").append(String.join(", ", items)).append('\n');
            return;
        }
        if (!view.isShown()) {
            return;
        }
        if (view instanceof AdapterView && name != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            int columns = view instanceof GridView ? Math.max(((GridView) view).getNumColumns(), 1) : 1;
            out.append(name).append(view instanceof Spinner ? ": " + item(list.getSelectedView()) + "\n" : " (" + list.getCount() + " items)\n");
            for (int i = 0; !(view instanceof Spinner) && i < list.getCount(); i += columns) {
                StringBuilder line = new StringBuilder("  ");
                for (int c = i; c < i + columns && c < list.getCount(); c++) {
                    line.append(c > i ? " | " : "").append(item(list.getAdapter().getView(c, null, list)));
                }
                out.append(line).append('\n');
            }
            return;
        }
        if (view instanceof android.support.v7.widget.Toolbar) {
            out.append(name).append(": \"").append(((android.support.v7.widget.Toolbar) view).getTitle()).append("\"\n");
        }
        if (view instanceof TextView && (name != null || withoutIds) && !(withoutIds && shown((TextView) view).isEmpty())) {
            TextView text = (TextView) view;
            out.append(name != null ? name : "-").append(": ").append(view instanceof android.widget.Button ? "[" + shown(text) + "]" : "\"" + shown(text) + "\"");
            if (view instanceof Checkable) {
                out.append(((Checkable) view).isChecked() ? " (on)" : " (off)");
            }
            out.append(view.isEnabled() ? "" : " (disabled)").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), out, withoutIds);
            }
        }
    }

    private static String toastText(Toast toast) {
        try {
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return String.valueOf(text.get(Shadow.extract(toast)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String item(View view) {
        if (view instanceof TextView) {
            return shown((TextView) view);
        }
        if (view instanceof ViewGroup) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String part = item(((ViewGroup) view).getChildAt(i));
                text.append(text.length() > 0 && !part.isEmpty() ? " " : "").append(part);
            }
            return text.toString();
        }
        return "";
    }

    private static String shown(TextView view) {
        TransformationMethod method = view.getTransformationMethod();
        CharSequence text = method != null ? method.getTransformation(view.getText(), view) : view.getText();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            shown.append(text.charAt(i));
        }
        return shown.toString().trim().replace("\n", " / ");
    }

    // ---------------------------------------------------------------- Android's part

    /** Runs the main thread and waits for the app's background work to finish. */
    public void settle() {
        long deadline = System.currentTimeMillis() + 20000;
        long quietSince = 0;
        while (System.currentTimeMillis() < deadline) {
            pass(20);
            follow();
            if (ended()) {
                return;
            }
            if (busy()) {
                quietSince = 0;
            } else if (quietSince == 0) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                return;
            }
        }
    }

    private void pass(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean busy() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    private void waitForTasks(long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (busy() && System.currentTimeMillis() < deadline) {
            pass(50);
        }
    }

    /** Opens the activities the app started and closes the ones it finished. */
    private void follow() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                open(intent);
            } else if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                events.add("outside intent: " + intent.getAction() + (intent.getData() != null ? " " + intent.getData() : ""));
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (wasTop && !stack.isEmpty()) {
                    controller.pause();
                    stack.get(stack.size() - 1).restart().resume();
                }
                finish(controller);
            }
        }
    }

    private void open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (below != null) {
                below.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            controller.setup();
            if (below != null) {
                below.stop();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void finish(ActivityController<? extends Activity> controller) {
        for (Runnable step : new Runnable[] {controller::pause, controller::stop, controller::destroy}) {
            try {
                step.run();
            } catch (RuntimeException e) {
                // already past that state
            }
        }
    }

    private int resId(String id) {
        int resId = app.getResources().getIdentifier(id, "id", app.getPackageName());
        if (resId == 0) {
            throw new IllegalArgumentException("no id " + id);
        }
        return resId;
    }

    /** The windows on screen, topmost first: a popup, an open dialog, the activity. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            windows.add(popup.getContentView());
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            windows.add(dialog.getWindow().getDecorView());
        }
        windows.add(top().getWindow().getDecorView());
        return windows;
    }

    private View focused() {
        for (View root : windows()) {
            View focused = root.findFocus();
            if (focused != null) {
                return focused;
            }
        }
        throw new IllegalStateException("no view has focus");
    }

    /** The first view, in drawing order from root, that matches. */
    private static View search(View view, Predicate<View> matches) {
        if (matches.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = search(((ViewGroup) view).getChildAt(i), matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses and releases a key on a view. */
    private static void press(View view, int code) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** The phone's address book, as Android's contacts provider serves it to an app allowed to read it. */
    public static class AddressBook extends ContentProvider {

        /** id, name, number of each contact. */
        static final List<String[]> entries = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Permission Denial: reading contacts requires " + Manifest.permission.READ_CONTACTS);
            }
            boolean phones = uri.getPath().startsWith("/data/phones");
            MatrixCursor cursor = new MatrixCursor(phones
                    ? new String[] {ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}
                    : new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            for (String[] entry : entries) {
                if (!phones || selectionArgs == null || entry[0].equals(selectionArgs[0])) {
                    cursor.addRow(new Object[] {entry[0], entry[1], phones ? entry[2] : "1"});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
