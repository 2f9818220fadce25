/*
 * Base for screens that edit a single profile field whose label comes in the NAME argument. The
 * save item shows only when calculateHash differs from initialValue. Both default to the empty
 * string, so nothing counts as changed until a subclass sets initialValue and overrides
 * calculateHash. Choosing save calls the subclass's save. onProfileUpdateSuccess leaves the screen
 * and tells the activity. By default back is not intercepted.
 */
package com.elbeVia.fragments.infoProfiles;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.elbeVia.R;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.utils.Util;

public abstract class ProfileEditFragment extends BaseFragment implements BaseActivity.OnBackKeyListener {

    public static final String NAME = "name";
    public static final String FIELD_ID_PARTS = "field_id_parts";
    protected CharSequence name;
    /**
     * The empty default equals calculateHash's default, so the save item stays hidden for
     * subclasses that never set it.
     */
    protected String initialValue = "";
    /**
     * Set by subclasses when a save starts, so back can pass through.
     */
    protected boolean isSaving = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("PEF", "onCreate");
        // Needed for onCreateOptionsMenu to be called at all.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Log.v("PEF", "onCreateOptionsMenu");
        inflater.inflate(R.menu.fragment_edit_profile_item, menu);
        ((BaseActivity) getActivity()).applyMenuFont(menu);

        // the save item is shown only when the value has changed
        MenuItem menuItemSave = menu.findItem(R.id.save);
        if(menuItemSave != null) {
            Log.v("PEF", "menuItemSave != NULL initialValue.equals(calculateHash())=>"+(initialValue.equals(calculateHash())?"TRUE":"FALSE"));
            Log.v("PEF", "initialValue : _"+initialValue+"_");
            Log.v("PEF", "calculateHash() : _"+calculateHash()+"_");
            // The menu is rebuilt on every invalidateOptionsMenu, so visibility is worked out
            // again each time.
            menuItemSave.setVisible(!initialValue.equals(calculateHash()));
        }
        else {
            Log.v("PEF", "menuItemSave == NULL");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            save();
        }
        // Returns true for every item, including ones other than save.
        return true;
    }

    @Override
    public void getActionBarOptions(Context context, ActionBarOptions options) {
        Log.v("PEF", "getActionBarOptions");
        // The title comes from the NAME argument.
        options.title = getTitle();
        options.homeAsUpIcon = R.drawable.ic_action_navigation_close;
        options.homeAsUpContentDescription = context.getString(R.string.button_cancel);
    }

    protected CharSequence getTitle() {
        return getArguments().getCharSequence(NAME);
    }

    protected abstract void save();

    public void onProfileUpdateSuccess() {
        // Does nothing once the fragment is no longer added, when getActivity may be null.
        if (isAdded()) {
            getActivity().getOnBackPressedDispatcher().onBackPressed();
            ((BaseActivity)getActivity()).onProfileUpdateComplete();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRemovedByBackPress() {
        View view = getView();
        if (view != null) {
            // Hides the keyboard when the screen is closed by back.
            Util.closeInput(getActivity(), view);
        }
    }

    @Override
    public boolean onBackKeyPressed() {
        Log.v("PEF", "onBackKeyPressed");
        // false lets the back press proceed.
        return false;
    }

    protected String calculateHash()
    {
        Log.v("PEF", "calculateHash");
        return "";
    }
}
