/*
 * Lets the user pick one integer for a profile field, within a minimum and maximum, and shows it
 * through a format string. The user can drag sideways across the view or press and hold the plus
 * and minus buttons. Each change passes through updateValue, which clamps the value and redraws
 * the text. The current value is also the hash that the base class compares with initialValue,
 * which decides whether the save item appears and whether back asks for confirmation. save sends
 * the value as a decimal string, with the field id parts, to the host activity, which must
 * implement ProfileUpdateRequestProvider.
 */
package com.elbeVia.fragments.infoProfiles;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbeVia.R;
import com.elbeVia.fragments.SimpleAlertDialogFragment;

public class NumberPickerFragment extends ProfileEditFragment {

    public static final String FORMAT = "format";
    public static final String VALUE = "value";
    public static final String MAX_VALUE = "max_value";
    public static final String MIN_VALUE = "min_value";

    /**
     * Bound to the main looper so the repeated ButtonActor steps run on the UI thread, where they
     * change value and the TextView.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    private String[] fieldIdParts;
    private TextView textView;
    private int minVal;
    private int maxVal;
    private String format;
    private int value;
    private GestureDetector gestureDetector;

    /**
     * Everything goes into the arguments so the framework can recreate the fragment. fieldIdParts
     * must not be empty, because getTrackingScreenName reads its last element.
     */
    public static NumberPickerFragment newInstance(String name, int value, int minValue, int maxValue, String format, String... fieldIdParts) {
        Bundle args = new Bundle();
        args.putStringArray(FIELD_ID_PARTS, fieldIdParts);
        args.putInt(VALUE, value);
        args.putInt(MAX_VALUE, maxValue);
        args.putInt(MIN_VALUE, minValue);
        args.putCharSequence(NAME, name);
        args.putString(FORMAT, format);

        NumberPickerFragment fragment = new NumberPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only value is saved here; the name, format and limits are read again from the arguments
        // in onViewCreated.
        outState.putInt(VALUE, value);
    }

    @Override
    protected void save() {
        // Set before the request so that onBackKeyPressed lets back through without the discard
        // dialog while the update is pending.
        isSaving = true;
        // The cast throws ClassCastException if the host activity does not implement
        // ProfileUpdateRequestProvider.
        ProfileItemAdapter.requestProfileUpdate(this.fieldIdParts, String.valueOf(value), (ProfileItemAdapter.ProfileUpdateRequestProvider) getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fieldIdParts = getArguments().getStringArray(FIELD_ID_PARTS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pick_number, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        name = args.getCharSequence(NAME);
        TextView textView = (TextView) view.findViewById(R.id.name);
        textView.setText(name);
        this.textView = (TextView) view.findViewById(R.id.textView);
        format = args.getString(FORMAT);
        // A fresh start takes the value from the arguments, but after recreation the saved value
        // wins, so an edit survives rotation.
        if (savedInstanceState == null) {
            value = args.getInt(VALUE);
        } else {
            value = savedInstanceState.getInt(VALUE);
        }
        minVal = args.getInt(MIN_VALUE);
        maxVal = args.getInt(MAX_VALUE);
        // Clamps a starting value that lies outside the range before the first display, so 120
        // with a max of 100 shows 100.
        updateValue();
        gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

            // A copy of the finger-down event; each drag is measured from it, not from the
            // previous scroll event.
            public MotionEvent downEvent;
            // The value at finger-down. Each drag sets value to this base plus an offset instead
            // of adding up deltas.
            int baseValue;

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No down event has been seen yet, so there is no origin to measure from.
                if (downEvent == null)
                    return false;

                final float xDist = e2.getX()-downEvent.getX();
                final float yDist = e2.getY()-downEvent.getY();
                // Mostly vertical drags are consumed but leave the value unchanged.
                if (Math.abs(yDist) > Math.abs(xDist)) {
                    return true;
                }

                // dragging across twice the text width covers the whole range
                final double stepWidth = (2.0 * NumberPickerFragment.this.textView.getWidth()) / ((double) maxVal - minVal);
                // Uses the full drag length but the sign of the x distance. With a text width of
                // 200 and a range of 0 to 100, stepWidth is 400 / 100 = 4 px, so a drag of 40 px
                // right gives +10 steps. The int cast truncates toward zero. The double cast is
                // applied before the subtraction, so a wide range cannot overflow int.
                final int stepCount = (int)(Math.signum(xDist) * Math.sqrt(xDist * xDist + yDist * yDist) / stepWidth);
                // No clamp here; updateValue brings value back into the range.
                value = baseValue + stepCount;
                updateValue();
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                baseValue = value;
                // MotionEvent.obtain takes a copy because the framework recycles the event it
                // passes in.
                downEvent = MotionEvent.obtain(e);
                return true;
            }
        });
        // Touches anywhere on the fragment view go to the detector.
        view.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
        final View plusButton = view.findViewById(R.id.plus);
        final View minusButton = view.findViewById(R.id.minus);
        // action reports whether another step is possible, and false stops the repeat. With a max
        // of 10 and a value of 9, one press gives 10 and returns false. At 10, value++ gives 11,
        // which updateValue clamps back to 10.
        final ButtonActor plusActor = new ButtonActor() {
            @Override
            protected boolean action() {
                value++;
                updateValue();
                return value < maxVal;
            }
        };
        plusButton.setOnTouchListener((v, event) -> handlePlusMinusTouch(event, plusActor));
        // Mirror of plusActor; returns false once value reaches minVal, which stops the repeat.
        final ButtonActor minusActor = new ButtonActor() {
            @Override
            protected boolean action() {
                value--;
                updateValue();
                return value > minVal;
            }
        };
        minusButton.setOnTouchListener((v, event) -> handlePlusMinusTouch(event, minusActor));

        // Baseline for the save item and the discard dialog. It is taken from the clamped argument
        // value, so an edit carried over a rotation still counts as changed.
        initialValue = String.valueOf(Math.max(minVal, Math.min(maxVal, args.getInt(VALUE))));
    }

    /**
     * format must accept a single int argument, or String.format throws
     * IllegalFormatConversionException.
     */
    protected void updateValue() {
        value = Math.max(minVal, Math.min(maxVal, value));
        textView.setText(String.format(format, value));
    }

    /**
     * ACTION_DOWN starts the actor and returns true, so the button keeps receiving the rest of the
     * gesture. UP and CANCEL stop it, and every other event returns false.
     */
    private boolean handlePlusMinusTouch(MotionEvent event, ButtonActor actor) {
        boolean result = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                actor.registerDown();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                actor.registerUp();
                result = false;
                break;
            default:
                result = false;
        }
        // Rebuilds the menu after each touch so the save item's visibility follows the value.
        getBaseActivity().invalidateOptionsMenu();
        return result;
    }

    @Override
    public String getTrackingScreenName() {
        // The screen name uses only the last field id part.
        return "Pick " + fieldIdParts[fieldIdParts.length - 1];
    }

    @Override
    protected String calculateHash()
    {
        // Compared as a string with initialValue, which holds the clamped starting value.
        return String.valueOf(value);
    }

    @Override
    public boolean onBackKeyPressed() {
        Log.v("TEF", "onBackKeyPressed");
        // An unchanged value returns false, so back proceeds normally.
        if(!initialValue.equals(calculateHash())) {
            if (isSaving) {
                return false;
            }
            SimpleAlertDialogFragment fragment = SimpleAlertDialogFragment.newInstance(
                    getString(R.string.alert_confirm_cancel_title_generic),
                    getString(R.string.alert_confirm_cancel_message),
                    null,
                    true,
                    false
            );
            // Confirming sets initialValue to the current hash first, so the back press repeated
            // by onBackPressed sees no change and passes through instead of opening the dialog
            // again.
            fragment.setActionsListener((dialog, which) -> {
                Log.v("TEF", "Dialog onClick");
                initialValue = calculateHash();
                fragment.dismiss();
                getBaseActivity().onBackPressed();
            });
            fragment.show(getBaseActivity().getSupportFragmentManager(), null);
            // Consumes this back press while the dialog is shown.
            return true;
        }
        return false;
    }


    // repeats the action while the button is held, speeding up after a while
    private abstract class ButtonActor implements Runnable {

        /**
         * Start of the hold, used to speed up the repeat.
         */
        long downTime;
        /**
         * Stops a run that was already taken off the queue when cancel was called.
         */
        private boolean cancelled;

        /**
         * Steps once at once. If more steps are possible, the first repeat follows after 1000 ms.
         */
        void registerDown() {
            cancelled = false;
            downTime = System.currentTimeMillis();
            if (action()) {
                handler.postDelayed(this, 1000);
            }
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            if (!action()) {
                cancel();
                return;
            }
            // After 3000 ms of holding, steps come every 100 ms, and every 200 ms before that. A
            // hold of 3.5 s is therefore on the fast rate.
            handler.postDelayed(this, (System.currentTimeMillis() - downTime) > 3000 ? 100 : 200);
        }

        /**
         * The flag covers a run already in progress, and removeCallbacks drops the one still
         * pending.
         */
        private void cancel() {
            cancelled = true;
            handler.removeCallbacks(this);
        }

        void registerUp() {
            cancel();
        }

        /**
         * Applies one step and returns whether another step can follow.
         */
        protected abstract boolean action();
    }
}
