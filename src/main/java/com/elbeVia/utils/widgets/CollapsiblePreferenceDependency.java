/*
 * Checkbox preference that, besides the usual dependency notice, tells its owning
 * CollapsiblePreferenceCategory to collapse when dependents are disabled and to expand otherwise.
 * It can also suppress its default click toggle. The category is set by that category's
 * addPreference, which must happen before any dependency change.
 */
package com.elbeVia.utils.widgets;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

public class CollapsiblePreferenceDependency extends CheckBoxPreference {
    private CollapsiblePreferenceCategory collapsiblePreferenceCategory;
    private boolean preventDefaultClick;

    public CollapsiblePreferenceDependency(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CollapsiblePreferenceDependency(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CollapsiblePreferenceDependency(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsiblePreferenceDependency(Context context) {
        super(context);
    }

    @Override
    public void notifyDependencyChange(boolean disableDependents) {
        super.notifyDependencyChange(disableDependents);

        // When disableDependents is true the category collapses and hides the dependents.
        collapsiblePreferenceCategory.onCollapseDependencies(disableDependents);
    }

    public void setCategory(CollapsiblePreferenceCategory collapsiblePreferenceCategory) {
        this.collapsiblePreferenceCategory = collapsiblePreferenceCategory;
    }

    @Override
    protected void onClick() {
        // When this flag is set, a tap does not toggle the checkbox.
        if (preventDefaultClick) {
            return;
        }

        super.onClick();
    }

    public void setPreventDefaultOnClick(boolean preventDefaultClick) {
        this.preventDefaultClick = preventDefaultClick;
    }
}
