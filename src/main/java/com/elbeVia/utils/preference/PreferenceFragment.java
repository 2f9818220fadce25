package com.elbeVia.utils.preference;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elbeVia.databinding.PreferenceListFragmentBinding;
import com.elbeVia.fragments.base.BaseFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * A BaseFragment that shows a screen of framework preferences (android.preference) from an XML
 * resource in the list of preference_list_fragment, as the framework's PreferenceFragment does for
 * framework fragments. The PreferenceManager members it needs are not public SDK, so they are
 * reached by reflection. Preferences are stored in the default shared preferences.
 */
public abstract class PreferenceFragment extends BaseFragment {

    private static final int FIRST_REQUEST_CODE = 100;

    private PreferenceManager preferenceManager;
    private PreferenceScreen preferenceScreen;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Constructor<PreferenceManager> constructor = PreferenceManager.class.getDeclaredConstructor(Activity.class, int.class);
            constructor.setAccessible(true);
            preferenceManager = constructor.newInstance(getActivity(), FIRST_REQUEST_CODE);
        } catch (Exception e) {
            throw new IllegalStateException("PreferenceManager not available", e);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PreferenceListFragmentBinding binding = PreferenceListFragmentBinding.inflate(inflater, container, false);
        listView = binding.list;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (preferenceScreen != null) {
            preferenceScreen.bind(listView);
        }
    }

    @Override
    public void onDestroyView() {
        listView = null;
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        callManager("dispatchActivityStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialogs of nested screens and dialog preferences still open.
        callManager("dispatchActivityDestroy");
    }

    /**
     * Inflates the preferences of the XML resource, adding them to the current screen.
     */
    public void addPreferencesFromResource(int preferencesResId) {
        try {
            Method inflate = PreferenceManager.class.getDeclaredMethod("inflateFromResource", Context.class, int.class, PreferenceScreen.class);
            inflate.setAccessible(true);
            preferenceScreen = (PreferenceScreen) inflate.invoke(preferenceManager, getActivity(), preferencesResId, preferenceScreen);
            // The manager resolves android:dependency keys through the screen that it holds.
            Method setPreferences = PreferenceManager.class.getDeclaredMethod("setPreferences", PreferenceScreen.class);
            setPreferences.setAccessible(true);
            setPreferences.invoke(preferenceManager, preferenceScreen);
        } catch (Exception e) {
            throw new IllegalStateException("Preferences not inflated", e);
        }
        if (listView != null) {
            preferenceScreen.bind(listView);
        }
    }

    public Preference findPreference(CharSequence key) {
        return preferenceScreen == null ? null : preferenceScreen.findPreference(key);
    }

    public ListView getListView() {
        return listView;
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    private void callManager(String name) {
        try {
            Method method = PreferenceManager.class.getDeclaredMethod(name);
            method.setAccessible(true);
            method.invoke(preferenceManager);
        } catch (Exception e) {
            throw new IllegalStateException(name + " failed", e);
        }
    }
}
