/*
 * Robolectric test that walks every field of R.layout and builds the generated binding class name
 * for each. It inflates each layout through that binding's static inflate method in a themed
 * context. Layouts listed in UNBOUND are inflated with the plain LayoutInflater instead. After
 * each inflation, checkCodeIds looks up the extra ids that CODE_IDS lists for that layout. All
 * problems go into one list, so a single run reports every failing layout, and a lower bound on
 * the bindings found catches a name lookup that matches nothing.
 */
package com.elbeVia.databinding;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.elbeVia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Inflates every layout of the app through its view binding (the bindings throw for a bound view
 * that is missing or of another type) and checks the ids that the code finds in a layout beyond
 * what its binding binds; the layouts without a binding are inflated directly.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    /** Ids that the code looks up with findViewById in the layout (or its root id). */
    private static final Map<Integer, int[]> CODE_IDS = new HashMap<>();

    static {
        // One array is shared by the layouts whose only lookup by code is R.id.name; the map
        // stores the same reference for each of them.
        int[] name = {R.id.name};
        CODE_IDS.put(R.layout.fragment_choice, name);
        CODE_IDS.put(R.layout.fragment_children, name);
        CODE_IDS.put(R.layout.fragment_edit_location, name);
        CODE_IDS.put(R.layout.fragment_search_criteria_choice, name);
        CODE_IDS.put(R.layout.fragment_search_criteria_number_picker, name);
        CODE_IDS.put(R.layout.fragment_report_message, new int[]{R.id.tv_title, R.id.tv_action, R.id.back, R.id.ln_action});
        CODE_IDS.put(R.layout.fragment_photo_release, new int[]{R.id.img_profile, R.id.tv_title, R.id.tv_time, R.id.tv_message, R.id.btn_icebreaker});
        CODE_IDS.put(R.layout.fragment_passcode, new int[]{R.id.progress_container});
        CODE_IDS.put(R.layout.rename_edit_text, new int[]{R.id.rename_partner_container});
        CODE_IDS.put(R.layout.dialog_deleted_messages, new int[]{R.id.llRestore});
        CODE_IDS.put(R.layout.version_footer, new int[]{R.id.textView});
        CODE_IDS.put(R.layout.list_item_user, new int[]{R.id.rl_background, R.id.img_foto, R.id.tv_date});
        CODE_IDS.put(R.layout.list_item_user_activity, new int[]{R.id.rl_background, R.id.img_foto, R.id.tv_date});
        CODE_IDS.put(R.layout.list_item_user_partner, new int[]{R.id.swipe, R.id.img_foto, R.id.tv_date});
        CODE_IDS.put(R.layout.list_item_user_contact, new int[]{R.id.swipe, R.id.img_foto});
        CODE_IDS.put(R.layout.list_item_user_conversation, new int[]{R.id.swipe, R.id.img_foto, R.id.ivDelete, R.id.tv_date});
        CODE_IDS.put(R.layout.list_item_user_message, new int[]{R.id.swipe, R.id.tv_date});
        CODE_IDS.put(R.layout.layout_new_mess, new int[]{R.id.tv_title});
        CODE_IDS.put(R.layout.layout_no_internet, new int[]{R.id.textView2});
    }

    /** Layouts that the code inflates without a binding. */
    private static final int[] UNBOUND = {R.layout.activity_base, R.layout.layout_new_mess,
            R.layout.layout_no_internet, R.layout.layout_custom_keyboard, R.layout.layout_password_progress};

    @Test
    public void everyLayoutInflatesWithTheViewsItsBindingAndTheCodeFind() throws Exception {
        // The app theme is applied so that theme attributes used by the layouts resolve during
        // inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Styled);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        int bindings = 0;
        for (Field field : R.layout.class.getFields()) {
            Class<?> binding;
            try {
                // A layout with no generated binding class is skipped here; those the code still
                // inflates are covered by the UNBOUND loop below.
                binding = Class.forName("com.elbeVia.databinding." + className(field.getName()) + "Binding");
            } catch (ClassNotFoundException notBound) {
                continue;
            }
            bindings++;
            try {
                // Each generated binding has the static inflate(LayoutInflater, ViewGroup,
                // boolean); the FrameLayout supplies layout params, and false leaves the view
                // detached.
                ViewBinding bound = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, new FrameLayout(context), false);
                checkCodeIds(field.getName(), field.getInt(null), bound.getRoot(), failures);
            } catch (InvocationTargetException e) {
                // Reflection wraps the binding's own exception, so the cause is what names the
                // missing or mistyped view.
                failures.add(field.getName() + ": " + e.getCause());
            }
        }
        for (int layout : UNBOUND) {
            String name = context.getResources().getResourceEntryName(layout);
            try {
                // With attachToRoot true, inflate returns the FrameLayout parent; findViewById
                // still searches the inflated children through it.
                checkCodeIds(name, layout, inflater.inflate(layout, new FrameLayout(context), true), failures);
            } catch (RuntimeException e) {
                failures.add(name + ": " + e);
            }
        }
        assertTrue("layouts that fail:\n" + String.join("\n", failures), failures.isEmpty());
        // 84 committed bindings and the 9 written later
        assertTrue("bindings found: " + bindings, bindings >= 93);
    }

    private static void checkCodeIds(String layout, int id, View root, List<String> failures) {
        int[] ids = CODE_IDS.get(id);
        // A layout with no entry in CODE_IDS needs no extra check.
        if (ids == null) {
            return;
        }
        for (int viewId : ids) {
            // Each missing id is recorded by its resource name, and the loop goes on, so every
            // missing view of a layout is reported.
            if (root.findViewById(viewId) == null) {
                failures.add(layout + ": no view " + root.getResources().getResourceEntryName(viewId));
            }
        }
    }

    /** list_item_user_partner -> ListItemUserPartner */
    private static String className(String layout) {
        StringBuilder name = new StringBuilder();
        // Splitting on underscores and uppercasing the first letter of each part turns
        // fragment_choice into FragmentChoice; empty parts from doubled or edge underscores are
        // skipped.
        for (String part : layout.split("_")) {
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return name.toString();
    }
}
