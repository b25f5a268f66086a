/*
 * Keeps its own back stack of Robolectric activity controllers and plays the system's part around
 * it. Every action (start, tap, tapText, type, back, rotate, waitFor) ends in settle, which idles
 * the main looper and calls process until nothing changes for 8 rounds in a row. process answers
 * permission requests, turns started intents into pushed screens or outside events, pops finished
 * screens while handing their results down, and records new toasts for takeEvents to drain. The
 * view queries walk the roots in the order dialog, pop-up, activity, and look only at shown views.
 * until and waitFor advance the looper's clock, which settle alone does not.
 */
package com.evvilio.recycling.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the part of the system around the app under Robolectric: starts the activities the app
 * asks for and finishes them, hands results back, grants (or refuses) the permissions it asks for,
 * and lets a person's taps, typing and Back reach the screen on top. Used by the start command
 * and by the tests.
 */
public class AppDriver {

    /**
     * One screen on the stack. Its requestCode is -1 when it was opened through start, and a
     * result goes back to the screen below only when the code is 0 or more.
     */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        final Intent intent;

        Entry(ActivityController<? extends Activity> controller, int requestCode, Intent intent) {
            this.controller = controller;
            this.requestCode = requestCode;
            this.intent = intent;
        }
    }

    /**
     * The last entry is the screen on top. Only push adds entries and only handleFinishes removes
     * them.
     */
    private final List<Entry> stack = new ArrayList<>();
    /**
     * Holds lines for outside starts, permission answers and toasts until takeEvents takes them.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * getLastRequestedPermission keeps returning the same request, so the one already answered is
     * remembered and compared by identity, which answers each request once.
     */
    private ShadowActivity.PermissionsRequest handledRequest;
    /**
     * This is the toast count already logged. If several toasts show between two rounds, one event
     * is logged, with the latest text.
     */
    private int toastsSeen;
    /** Whether asked-for permissions are granted, as a person would on the system dialog. */
    public boolean grantPermissions = true;
    /** What an app outside answers to an intent started for a result: RESULT_OK with the data it gives, else RESULT_CANCELED. */
    public Function<Intent, Intent> outsideAnswer;

    public AppDriver() {
        // The services are registered before any screen starts, so a bind made in the first
        // onCreate already finds its binder.
        bindLibraryServices();
    }

    /**
     * The system runs the services that libraries declare when the app binds them: each is created
     * and its binder handed to whoever binds it.
     */
    private static void bindLibraryServices() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
            // getPackageInfo leaves services null when the manifest declares none, and the loop
            // then runs zero times.
            for (ServiceInfo service : info.services == null ? new ServiceInfo[0] : info.services) {
                // The app's own services are skipped. Only services from other packages get a
                // binder here.
                if (service.name.startsWith(app.getPackageName() + ".")) {
                    continue;
                }
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.name);
                Intent intent = new Intent().setClassName(app, service.name);
                IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
                // Robolectric hands this binder to any bindService call naming the same component.
                shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service.name), binder);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app from the manifest's launcher intent. */
    public AppDriver launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launcher);
    }

    public AppDriver start(Intent intent) {
        // -1 means nothing waits for this screen's result.
        push(intent, -1);
        settle();
        return this;
    }

    public <T extends Activity> AppDriver start(Class<T> screen, Intent intent) {
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), screen));
        return start(intent);
    }

    public Activity top() {
        // This returns null on an empty stack, which the callers check before use.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> screen) {
        Activity top = top();
        // The error carries describe(), so a failed test shows the screen on top and all of its
        // texts.
        if (!screen.isInstance(top)) {
            throw new AssertionError("expected " + screen.getSimpleName() + " on top, found "
                    + (top == null ? "nothing" : top.getClass().getSimpleName()) + "; " + describe());
        }
        return (T) top;
    }

    /** What happened since the last call: external intents, toasts. */
    public List<String> takeEvents() {
        List<String> taken = new ArrayList<>(events);
        // The list is copied before clearing, so the caller keeps the events while later ones
        // start a fresh list.
        events.clear();
        return taken;
    }

    // ---- a person's actions ----

    public AppDriver tap(String idName) {
        // find takes an optional "#n" suffix to pick the n-th visible match.
        View view = find(idName);
        if (view == null) {
            throw new AssertionError("no visible view " + idName + "; " + describe());
        }
        view.performClick();
        settle();
        return this;
    }

    /** Taps the first visible view whose text is the given text. */
    public AppDriver tapText(String text) {
        View view = findText(text);
        if (view == null) {
            throw new AssertionError("no visible text \"" + text + "\"; " + describe());
        }
        // Text views inside rows are often not clickable themselves, so the click goes to the
        // nearest clickable ancestor. If there is none, it climbs to the window's root view and
        // clicks that.
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
        return this;
    }

    public AppDriver type(String idName, String text) {
        View view = find(idName);
        if (!(view instanceof TextView)) {
            throw new AssertionError("no visible text field " + idName + "; " + describe());
        }
        ((TextView) view).setText(text);
        settle();
        return this;
    }

    public AppDriver back() {
        Dialog dialog = topDialog();
        // An open dialog takes Back before the screen under it, as on a device.
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        settle();
        return this;
    }

    /** Turns the device: the screen on top is created again from the state it saved. */
    public AppDriver rotate() {
        // This uses the stack's last entry directly, so it throws on an empty stack. The
        // controller keeps its place, with a new activity behind it.
        stack.get(stack.size() - 1).controller.recreate();
        settle();
        return this;
    }

    /** Lets the given time pass for the app, on its clock and on the real one. */
    public AppDriver waitFor(long millis) {
        // The loop ends on real time. Each round sleeps 20 ms and moves the looper's clock 20 ms,
        // so waiting 900 ms runs about 45 rounds and moves both clocks by about as much.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // process runs each round so that screens started or finished by timed code are
            // handled while the time passes.
            process();
        }
        settle();
        return this;
    }

    /** Runs the app until the condition holds, for at most 10 seconds. */
    public AppDriver until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before any step, so an already true condition returns at once.
        // Unlike the actions, this ends without a settle.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; " + describe());
            }
            sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            process();
        }
        return this;
    }

    /** Runs what is due and what answers arrive until the app has been quiet for a while. */
    public AppDriver settle() {
        int quiet = 0;
        long end = System.currentTimeMillis() + 10_000;
        while (quiet < 8 && System.currentTimeMillis() < end) {
            // idle runs only what is due now and does not move the clock, so posts delayed into
            // the future wait for until or waitFor.
            shadowOf(Looper.getMainLooper()).idle();
            // Any change resets the count. Eight quiet rounds of 25 ms each mean at least about
            // 200 ms of real time, so answers from other threads can arrive. The 10 s limit ends
            // the loop without an error.
            quiet = process() ? 0 : quiet + 1;
            sleep(25);
        }
        return this;
    }

    // ---- what the system does ----

    private boolean process() {
        boolean changed = false;
        // |= evaluates every handler in each round, even after an earlier one has reported a
        // change.
        changed |= handlePermissions();
        changed |= handleStarts();
        changed |= handleFinishes();
        int toasts = ShadowToast.shownToastCount();
        if (toasts > toastsSeen) {
            toastsSeen = toasts;
            events.add("toast: " + ShadowToast.getTextOfLatestToast());
            changed = true;
        }
        return changed;
    }

    private boolean handlePermissions() {
        Activity top = top();
        if (top == null) {
            return false;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request == null || request == handledRequest) {
            return false;
        }
        handledRequest = request;
        // All permissions in a request get the same answer: all granted or all denied.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grantPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grantPermissions) {
            // The grant is also recorded on the application, so later permission checks by the app
            // succeed.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        events.add((grantPermissions ? "granted: " : "refused: ") + String.join(", ", request.requestedPermissions));
        // The result goes straight to the screen on top that made the request.
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    private boolean handleStarts() {
        Activity top = top();
        if (top == null) {
            return false;
        }
        // This takes one started intent off the screen's queue, so one start is handled per round.
        // settle keeps going because this returns true.
        ShadowActivity.IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
        if (started == null) {
            return false;
        }
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(started.intent.getAction())) {
            // The system's permission dialog: answered in handlePermissions.
            return true;
        }
        ComponentName component = started.intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        // Intents that resolve to one of the app's own activities open a new screen on the stack.
        // Anything else counts as outside the app.
        if (component != null && component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            started.intent.setComponent(component);
            push(started.intent, started.requestCode);
        } else {
            events.add("outside the app: " + started.intent);
            if (started.requestCode >= 0) {
                Intent answer = outsideAnswer == null ? null : outsideAnswer.apply(started.intent);
                // A caller waiting for a result gets it at once: RESULT_OK with the answer when
                // outsideAnswer gives one, else RESULT_CANCELED with null data.
                shadowOf(top).callOnActivityResult(started.requestCode, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        Activity top = top();
        // A finishing screen is left alone here, since handleFinishes later pauses, stops and
        // destroys it.
        if (top != null && !top.isFinishing()) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        try {
            // The intent must already carry a component. Both start and handleStarts set one
            // before calling this.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs the new screen through create, start and resume, and makes it visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            stack.add(new Entry(controller, requestCode, intent));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private boolean handleFinishes() {
        boolean changed = false;
        // The walk goes from the top down, so removing an entry never shifts an index not yet
        // visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            Activity activity = entry.controller.get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (!activity.isDestroyed()) {
                // Only the top screen is still resumed, since push paused and stopped any screen
                // it covered.
                if (wasTop) {
                    entry.controller.pause();
                }
                entry.controller.stop().destroy();
            }
            if (wasTop && !stack.isEmpty()) {
                Entry below = stack.get(stack.size() - 1);
                if (entry.requestCode >= 0) {
                    // The result code and data are the ones the finished activity set, as read
                    // from its shadow.
                    shadowOf(below.controller.get()).callOnActivityResult(entry.requestCode,
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                // The screen below comes back to the front only when the screen that left was on
                // top.
                below.controller.restart().resume();
            }
            changed = true;
        }
        return changed;
    }

    // ---- what is on the screen ----

    public Dialog topDialog() {
        Dialog shown = null;
        // The last dialog in the shown list that is still showing counts as the top one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown = dialog;
            }
        }
        return shown;
    }

    public PopupWindow popup() {
        // Only the latest pop-up is checked. An older one still showing is ignored.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The roots a person sees, the top-most first. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = topDialog();
        if (dialog != null) {
            // The order here decides precedence in find, findText and texts: dialog first, then
            // pop-up, then the screen.
            roots.add(dialog.getWindow().getDecorView());
        }
        PopupWindow popup = popup();
        if (popup != null) {
            roots.add(popup.getContentView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    public View find(String idName) {
        int index = 1;
        int hash = idName.indexOf('#');
        if (hash > 0) {
            // For example, "tvCount#2" asks for the second visible tvCount. The suffix is read
            // only when '#' is not the first character.
            index = Integer.parseInt(idName.substring(hash + 1));
            idName = idName.substring(0, hash);
        }
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            // Ids the app does not define are looked up among the platform's own. An id still at 0
            // matches no view, so find returns null.
            id = app.getResources().getIdentifier(idName, "id", "android");
        }
        for (View root : roots()) {
            List<View> found = new ArrayList<>();
            collect(root, id, found);
            // Matches are counted per root. A match in the dialog and one on the screen are not
            // added together to reach the index.
            if (found.size() >= index) {
                return found.get(index - 1);
            }
        }
        return null;
    }

    private static void collect(View view, int id, List<View> found) {
        // isShown is false when the view or any ancestor is hidden, so a whole hidden subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id && id != 0) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, found);
            }
        }
    }

    public View findText(String text) {
        for (View root : roots()) {
            View found = findText(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // The match must equal the full text exactly. The walk is depth first, and the first match
        // in root order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public String text(String idName) {
        View view = find(idName);
        if (!(view instanceof TextView)) {
            throw new AssertionError("no visible text " + idName + "; " + describe());
        }
        return ((TextView) view).getText().toString();
    }

    /** Every visible text, the top-most window first, with the id names of their views. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            texts(root, texts);
        }
        return texts;
    }

    private static void texts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            // An empty field shows its hint in brackets, so the listing tells the hint apart from
            // typed text.
            if (text.isEmpty() && view instanceof EditText && textView.getHint() != null) {
                text = "(" + textView.getHint() + ")";
            }
            if (view instanceof CompoundButton) {
                text = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + text;
            }
            if (!text.trim().isEmpty()) {
                // Texts are trimmed and newlines become spaces, giving entries such as "tvTitle:
                // Outbound orders" that the tests compare.
                texts.add(idName(view) + text.trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), texts);
            }
        }
    }

    private static String idName(View view) {
        // Ids below 0x01000000 carry no resource package, such as ones made at run time, so they
        // get no name. A failed lookup also gives an empty name.
        if (view.getId() == View.NO_ID || view.getId() < 0x01000000) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId()) + ": ";
        } catch (RuntimeException e) {
            return "";
        }
    }

    public String describe() {
        Activity top = top();
        return "screen " + (top == null ? "none" : top.getClass().getSimpleName()) + " shows " + texts();
    }

    /** Draws the screen with its dialog and pop-up over it into a PNG. */
    public void shot(String path) throws IOException {
        int width = 480;
        int height = 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        List<View> roots = roots();
        // Roots are drawn from the last to the first, so the screen goes down first and the dialog
        // ends up on top.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            // Only the screen fills the canvas exactly. When there is no activity, every root is
            // drawn as an overlay.
            boolean screen = i == roots.size() - 1 && top() != null;
            root.measure(View.MeasureSpec.makeMeasureSpec(screen ? width : width - 40, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, screen ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            canvas.save();
            if (!screen) {
                // Each overlay first dims everything drawn so far, then is drawn 20 px in from the
                // left and centred vertically.
                canvas.drawColor(0x66000000);
                canvas.translate(20, (height - root.getMeasuredHeight()) / 2f);
            }
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is set again rather than thrown, so the polling loops go on and
            // the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
