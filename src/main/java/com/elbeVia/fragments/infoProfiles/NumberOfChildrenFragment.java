/*
 * Edits whether the user has children, how many, and how many live at home. A switch mirrors into
 * a checked text view, and plus/minus buttons step the two counts. `onViewCreated` reads the
 * arguments, shows them and records a hash of the starting state. `onBackKeyPressed` compares that
 * hash with the current one to decide whether to ask for confirmation. `save` posts the values as
 * a JSON string through `ProfileItemAdapter` and marks the fragment as saving, so back then passes
 * through.
 */
package com.elbeVia.fragments.infoProfiles;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.Switch;
import android.widget.TextView;

import com.elbeVia.R;
import com.elbeVia.fragments.SimpleAlertDialogFragment;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.gsonModels.registerModule.SetResponseGson;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.widgets.RobotoCheckedTextView;

public class NumberOfChildrenFragment extends ProfileEditFragment implements RobotoCheckedTextView.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Upper bound for both counts.
     */
    private static final int MAX_CHILDREN = 12;
    public static final String NUM_CHILDREN = "num_children";
    public static final String NUM_IN_HOME = "num_in_home";
    private static final String HAVE_CHILDREN = "have_children";
    public static final String SET = "set";

    /**
     * Option set from the arguments. `values.get(1)` is the value that sets `haveChildrenFlag` and
     * is sent when the switch is on. `values.get(0)` is sent when it is off, so at least two
     * values are required.
     */
    private SetResponseGson set;
    private boolean haveChildrenFlag;
    private Switch sChildren;
    private TextView tvChildrenDesc;
    private RobotoCheckedTextView haveChildren;
    private TextView numChildrenText;
    private int numChildren;
    private TextView numHomeText;
    private int numHome;
    private View childrenGroup, homeGroup, seperator3,seperator2;

    /**
     * The set is stored as a JSON string and rebuilt with `Util.fromJson` in `onViewCreated`.
     */
    public static BaseFragment newInstance(SetResponseGson set, String haveChildrenMessage, int numChildren, int numInHome) {
        final Bundle bundle = new Bundle();
        bundle.putString(SET, Util.toJson(set));
        bundle.putString(HAVE_CHILDREN, haveChildrenMessage);
        bundle.putInt(NUM_CHILDREN, numChildren);
        bundle.putInt(NUM_IN_HOME, numInHome);
        final NumberOfChildrenFragment f = new NumberOfChildrenFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void save() {
        String postData;
        // For example, switch on with 3 children and 2 at home sends `"factfile_numb_child":"3"`
        // and `"factfile_child_inhome":"2"` as strings. With the switch off, only the
        // `factfile_children` field is sent, with `values.get(0)`.
        if (sChildren.isChecked()) {
            postData = String.format("{\"factfile\": {\"factfile_children\":\"%1$s\", \"factfile_numb_child\":\"%2$d\", \"factfile_child_inhome\":\"%3$d\"}}",
                    set.values.get(1), numChildren, numHome);
        } else {
            postData = String.format("{\"factfile\": {\"factfile_children\":\"%1$s\"}}",
                    set.values.get(0));
        }
        // Set before the request so that `onBackKeyPressed` lets back through even though the hash
        // differs from the initial value.
        isSaving = true;
        ProfileItemAdapter.requestProfileUpdate(postData, (ProfileItemAdapter.ProfileUpdateRequestProvider) getActivity());
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.profile_detail_title_factfile_children);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_children, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final View childrenPlus = view.findViewById(R.id.num_children_plus);
        final View childrenMinus = view.findViewById(R.id.num_children_minus);
        final View homePlus = view.findViewById(R.id.num_home_plus);
        final View homeMinus = view.findViewById(R.id.num_home_minus);
        childrenGroup = view.findViewById(R.id.children_group);
        homeGroup = view.findViewById(R.id.home_group);
        seperator2 = view.findViewById(R.id.seperator2);
        seperator3 = view.findViewById(R.id.seperator3);
        numChildrenText = (TextView) view.findViewById(R.id.num_children);
        numHomeText = (TextView) view.findViewById(R.id.num_home);
        haveChildren = (RobotoCheckedTextView) view.findViewById(R.id.have_children);
        haveChildren.setOnCheckedChangeListener(this);

        sChildren = (Switch)view.findViewById(R.id.sChildren);
        // Forwards the switch state to `haveChildren`, whose change listener is this fragment.
        sChildren.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                haveChildren.setChecked(true);
            }else{
                haveChildren.setChecked(false);
            }
        });


        tvChildrenDesc = (TextView)view.findViewById(R.id.tvChildren);

        final Bundle args = getArguments();
        numChildren = args.getInt(NUM_CHILDREN);
        numHome = args.getInt(NUM_IN_HOME);
        set = Util.fromJson(args.getString(SET), SetResponseGson.class);
        Log.v("NoCF", "arguments.getString(SET) : "+args.getString(SET));
        // True only when the incoming message equals `values.get(1)` exactly.
        haveChildrenFlag = set.values.get(1).equals(args.getString(HAVE_CHILDREN));


        tvChildrenDesc.setText(set.description);

        ((TextView) view.findViewById(R.id.name)).setText(set.description);
        // Runs before the step buttons get listeners but after the switch's listener. Turning the
        // switch on here therefore also checks `haveChildren`.
        updateCounts();

        childrenPlus.setOnClickListener(this);
        childrenMinus.setOnClickListener(this);
        homePlus.setOnClickListener(this);
        homeMinus.setOnClickListener(this);

        // Captured after the initial display, so only later user changes make the hash differ.
        initialValue = calculateHash();
    }

    protected void updateCounts() {
        // The switch is on only when the flag is set and the count is above zero. For example, the
        // flag set with 0 children shows the switch off.
        sChildren.setChecked(haveChildrenFlag && numChildren>0);
        numChildrenText.setText(String.valueOf(numChildren));
        numHomeText.setText(String.valueOf(numHome));
        getBaseActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCheckedChanged(CheckedTextView checkedTextView, boolean isChecked, boolean isUserAction) {
        haveChildrenFlag = isChecked;
        // A user check with 0 children raises the count to 1. Otherwise `updateCounts` would leave
        // the switch off.
        if (isUserAction && isChecked && numChildren == 0) {
            numChildren = 1;
            updateCounts();
        }
        setChildviewVisibility(isChecked);
        getBaseActivity().invalidateOptionsMenu();
    }

    protected void setChildviewVisibility(boolean isChecked) {
        if (!isChecked) {
            childrenGroup.setVisibility(View.GONE);
            homeGroup.setVisibility(View.GONE);
            seperator2.setVisibility(View.GONE);
            seperator3.setVisibility(View.GONE);
        } else {
            childrenGroup.setVisibility(View.VISIBLE);
            homeGroup.setVisibility(View.VISIBLE);
            seperator2.setVisibility(View.VISIBLE);
            seperator3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Both counts stay within 0..12, and `numHome` never exceeds `numChildren`. For example,
        // children 2 and home 2, then children minus, gives 1 and 1. Children 3 and home 3, then
        // home plus, gives 4 and 4. Home minus never changes the children count.
        if (view.getId() == R.id.num_children_plus) {
            numChildren++;
            if (numChildren > MAX_CHILDREN) {
                numChildren = MAX_CHILDREN;
            }
        } else if (view.getId() == R.id.num_children_minus) {
            numChildren--;
            if (numChildren < 0) {
                numChildren = 0;
            }
            if (numChildren < numHome) {
                numHome = numChildren;
            }
        } else if (view.getId() == R.id.num_home_plus) {
            numHome++;
            if (numHome > MAX_CHILDREN) {
                numHome = MAX_CHILDREN;
            }
            if (numHome > numChildren) {
                numChildren = numHome;
            }
        } else if (view.getId() == R.id.num_home_minus) {
            numHome--;
            if (numHome < 0) {
                numHome = 0;
            }
        }
        updateCounts();
    }

    @Override
    public String getTrackingScreenName() {
        return "Pick number of children";
    }

    @Override
    protected String calculateHash() {
        String result = "";
        result += haveChildrenFlag ? "TRUE" : "FALSE";
        result += String.valueOf(numChildren);
        result += String.valueOf(numHome);
        Log.v("NoCF","Hash : "+result);
        return result;
    }

    @Override
    public boolean onBackKeyPressed() {
        Log.v("NoCF", "onBackKeyPressed");
        // Returning false lets back proceed. That happens when nothing changed or a save is in
        // progress. Otherwise the dialog is shown and true consumes the press.
        if (initialValue.equals(calculateHash())) {
            return false;
        } else {
            if(isSaving){
                return false;
            }else {
                String title = getString(R.string.alert_confirm_cancel_title_generic);
                String message = getString(R.string.alert_confirm_cancel_message);
                final SimpleAlertDialogFragment exitConfirmation = SimpleAlertDialogFragment.newInstance(title, message, null, true, false);
                exitConfirmation.setActionsListener((dialog, which) -> {
                    Log.v("NoCF", "Dialog onClick");
                    // Resetting the baseline makes the following `onBackPressed` pass this check
                    // instead of opening the dialog again.
                    initialValue = calculateHash();
                    exitConfirmation.dismiss();
                    if (Util.isActivityAlive(getActivity())) {
                        getBaseActivity().onBackPressed();
                    }
                });
                exitConfirmation.show(getBaseActivity().getSupportFragmentManager(), null);
                return true;
            }
        }
    }
}
