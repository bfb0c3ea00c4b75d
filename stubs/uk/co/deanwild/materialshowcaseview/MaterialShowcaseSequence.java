package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MaterialShowcaseView (not served here): a small working replacement. After the
 * configured delay it shows the items one after another over the activity, each with its content
 * text and a dismiss button that shows the next. Dismissed items are stored under the sequence
 * id, so a sequence runs once.
 */
public class MaterialShowcaseSequence {
    private final Activity activity;
    private final String sequenceId;
    private final List<String[]> items = new ArrayList<>();
    private ShowcaseConfig config = new ShowcaseConfig();

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    /**
     * The target view is ignored and only the two texts are kept, so no view is highlighted; the
     * library draws each showcase around its target view.
     */
    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
        items.add(new String[]{content, dismissText});
        return this;
    }

    public void start() {
        final int shown = preferences().getInt(sequenceId, 0);
        new Handler(Looper.getMainLooper()).postDelayed(() -> show(shown), config.getDelay());
    }

    private SharedPreferences preferences() {
        return activity.getSharedPreferences("material_showcaseview_prefs", Activity.MODE_PRIVATE);
    }

    private void show(final int index) {
        if (index >= items.size() || activity.isFinishing()) {
            return;
        }
        final ViewGroup root = activity.findViewById(android.R.id.content);
        final LinearLayout overlay = new LinearLayout(activity);
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setGravity(Gravity.CENTER);
        overlay.setBackgroundColor(0xDD000000);
        overlay.setClickable(true);
        TextView content = new TextView(activity);
        content.setText(items.get(index)[0]);
        content.setTextColor(Color.WHITE);
        content.setTextSize(20);
        content.setPadding(32, 32, 32, 32);
        Button dismiss = new Button(activity);
        dismiss.setText(items.get(index)[1]);
        dismiss.setOnClickListener(v -> {
            root.removeView(overlay);
            preferences().edit().putInt(sequenceId, index + 1).apply();
            show(index + 1);
        });
        overlay.addView(content);
        overlay.addView(dismiss);
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
