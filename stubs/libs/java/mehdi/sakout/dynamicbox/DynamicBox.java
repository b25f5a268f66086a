/*
 * Stand-in for DynamicBox: only the members this app calls.
 */
package mehdi.sakout.dynamicbox;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows state views (loading, exception, or custom ones added by tag) in place of a target view,
 * one at a time, until hideAll shows the target again.
 * <p>
 * A target that has a parent is moved into a FrameLayout that takes its place and its layout
 * params in the parent; the state views lie in that frame and the target is hidden while one
 * shows. A target without a parent (the root of a fragment's or a popup's layout) that is a
 * ViewGroup holds the state views itself, and its other children are hidden while one shows.
 * Any other target is wrapped once it has a parent. The built-in loading layout is a ProgressBar,
 * the exception layout a text.
 */
public class DynamicBox {

    private static final String TAG_LOADING = "dynamicbox.loading";
    private static final String TAG_EXCEPTION = "dynamicbox.exception";

    private final Context context;
    private final View target;
    private final List<View> views = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();
    /**
     * Where the state views lie: the wrapping frame, or the target itself.
     */
    private ViewGroup host;
    private boolean inTarget;
    private final List<View> hiddenChildren = new ArrayList<>();

    public DynamicBox(Context context, View target) {
        this.context = context;
        this.target = target;

        FrameLayout loading = new FrameLayout(context);
        loading.addView(new ProgressBar(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addCustomView(loading, TAG_LOADING);

        TextView exception = new TextView(context);
        exception.setGravity(Gravity.CENTER);
        exception.setText("Could not load the content.");
        addCustomView(exception, TAG_EXCEPTION);

        attach();
    }

    /**
     * Adds a state view shown by showCustomView(tag); a view added under a used tag replaces the
     * earlier one.
     */
    public void addCustomView(View view, String tag) {
        int index = tags.indexOf(tag);
        if (index >= 0) {
            View old = views.remove(index);
            tags.remove(index);
            if (host != null) {
                host.removeView(old);
            }
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setVisibility(View.GONE);
        views.add(view);
        tags.add(tag);
        if (host != null) {
            host.addView(view, fill());
        }
    }

    /**
     * Shows the state view added under this tag in place of the target.
     */
    public void showCustomView(String tag) {
        int index = tags.indexOf(tag);
        if (index < 0 || !attach()) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        if (inTarget) {
            ViewGroup group = (ViewGroup) target;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (!views.contains(child) && child.getVisibility() == View.VISIBLE) {
                    child.setVisibility(View.GONE);
                    hiddenChildren.add(child);
                }
            }
        } else {
            target.setVisibility(View.GONE);
        }
    }

    public void showLoadingLayout() {
        showCustomView(TAG_LOADING);
    }

    public void showExceptionLayout() {
        showCustomView(TAG_EXCEPTION);
    }

    /**
     * Hides every state view and shows the target.
     */
    public void hideAll() {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
        if (inTarget) {
            for (View child : hiddenChildren) {
                child.setVisibility(View.VISIBLE);
            }
            hiddenChildren.clear();
        } else {
            target.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Places the state views; false while that cannot be done yet.
     */
    private boolean attach() {
        if (host != null) {
            return true;
        }
        if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            FrameLayout frame = new FrameLayout(context);
            frame.addView(target, fill());
            parent.addView(frame, index, params);
            host = frame;
        } else if (target instanceof ViewGroup) {
            host = (ViewGroup) target;
            inTarget = true;
        } else {
            return false;
        }
        for (View view : views) {
            host.addView(view, fill());
        }
        return true;
    }

    private static ViewGroup.LayoutParams fill() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
