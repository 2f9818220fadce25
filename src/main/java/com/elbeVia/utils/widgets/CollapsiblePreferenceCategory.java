/*
 * Preference category that, while collapsed, shows only children whose dependency is missing or
 * does not disable them. getPreferenceCount and getPreference read from a filtered list, which is
 * rebuilt lazily whenever the refreshList flag is set. Adding a child, a dependency change or
 * onCollapseDependencies sets that flag. The last two also set collapse and call
 * notifyHierarchyChanged, so the shown list is redrawn. A child of type
 * CollapsiblePreferenceDependency gets a back-reference when added, so it can switch collapse.
 */
package com.elbeVia.utils.widgets;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;

public class CollapsiblePreferenceCategory extends PreferenceCategory {
	private boolean collapse;
	private boolean refreshList;
	private final ArrayList<Preference> collapsedList = new ArrayList<Preference>();

	public CollapsiblePreferenceCategory(Context context) {
		super(context);
	}

	public CollapsiblePreferenceCategory(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CollapsiblePreferenceCategory(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CollapsiblePreferenceCategory(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public boolean addPreference(Preference preference) {
		if (preference instanceof CollapsiblePreferenceDependency) {
			((CollapsiblePreferenceDependency) preference).setCategory(this);
		}

		boolean added = super.addPreference(preference);
		refreshList = true;
		return added;
	}

	@Override
	public void notifyDependencyChange(boolean disableDependents) {
		collapse = disableDependents;
		refreshList = true;
		super.notifyDependencyChange(disableDependents);
		notifyHierarchyChanged();
	}

	@Override
	public int getPreferenceCount() {
		return getPreferenceCount(collapse);
	}

	/**
	 * The list is rebuilt only when collapsed; otherwise it is left as it is, since it is read
	 * only in collapsed mode.
	 */
	private void refreshList() {
		refreshList = false;
		if (collapse) {
			collapsedList.clear();
			int preferenceCount = super.getPreferenceCount();
			for (int i = 0; i < preferenceCount; i++) {
				Preference preference = super.getPreference(i);
				// Keep only preferences whose dependency does not disable them
				if ((preference.getDependency() == null)
						|| (findPreference(preference.getDependency()) == null)
						|| !findPreference(preference.getDependency())
								.shouldDisableDependents()) {
					collapsedList.add(preference);
				}
			}
		}
	}

	@Override
	public Preference getPreference(int index) {
		return getPreference(index, collapse);
	}

	/**
	 * Lets callers read either view whatever the current mode is; the index must be below the
	 * count for the same mode.
	 */
	public Preference getPreference(int index, boolean collapsed) {
		if (collapsed) {
			return getCollapsedList().get(index);
		}

		return super.getPreference(index);
	}

	public int getPreferenceCount(boolean collapsed) {
		return collapsed ? getCollapsedList().size() : super
				.getPreferenceCount();
	}
	public ArrayList<Preference> getCollapsedList() {
		if (refreshList) {
			refreshList();
		}
		return collapsedList;
	}

	/**
	 * Walks every child through super rather than the filtered getPreference, so hidden
	 * preferences and nested groups are still found. refreshList relies on this to resolve
	 * dependency keys. The category itself is returned when its own key matches.
	 */
	@Override
	public Preference findPreference(CharSequence key) {
		if (TextUtils.equals(getKey(), key))
			return this;

		int preferenceCount = super.getPreferenceCount();
		for (int i = 0; i < preferenceCount; i++) {
			final Preference preference = super.getPreference(i);
			final String curKey = preference.getKey();

			if (curKey != null && curKey.equals(key))
				return preference;

			if (preference instanceof PreferenceGroup) {
				final Preference returnedPreference = ((PreferenceGroup) preference)
						.findPreference(key);
				if (returnedPreference != null)
					return returnedPreference;
			}
		}

		return null;
	}

	/**
	 * Called by a CollapsiblePreferenceDependency child when its dependents are enabled or
	 * disabled.
	 */
	public void onCollapseDependencies(boolean collapse) {
		this.collapse = collapse;
		refreshList = true;

		notifyHierarchyChanged();
	}
}
