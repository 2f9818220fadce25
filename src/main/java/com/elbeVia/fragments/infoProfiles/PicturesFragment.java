/*
 * Shows pictures full screen in a ViewPager inside a dialog, opening at a chosen picture. The
 * pictures travel as JSON strings in the arguments and the saved state. onCreateView decodes them,
 * finds the start index by picture id and builds a GalleryAdapter. Page changes, adapter data
 * changes and updatePictures all lead to onPictureSelected, which refreshes the counter, the
 * status text, its background and the more button. The more button opens a list dialog, and the
 * chosen action is posted on EventBus as a PictureActionEvent with the current picture. An emptied
 * or invalidated gallery dismisses the dialog.
 */
package com.elbeVia.fragments.infoProfiles;

import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.elbeVia.R;
import com.elbeVia.events.PictureActionEvent;
import com.elbeVia.fragments.ListAlertDialogFragment;
import com.elbeVia.fragments.SimpleAlertDialogFragment;
import com.elbeVia.gsonModels.userModule.PictureGson;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.adapters.GalleryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PicturesFragment extends DialogFragment implements SimpleAlertDialogFragment.DialogActionListener {

    public static final String ALLOW_EDIT = "allowEdit";
    public static final String SHOW_STATUS = "showStatus";
    public static final int ACTION_SET_PROFILE_PICTURE = 0;
    /**
     * Ids given to the two menu items, so they follow on from 0.
     */
    public static final int ACTION_DELETE_PICTURE = ACTION_SET_PROFILE_PICTURE + 1;

    /**
     * Tag under which the action list dialog is shown.
     */
    private static final String PICTURES_FRAGMENT_MENU = "pictures_fragment_menu";
    static final ListAlertDialogFragment.MenuItem setProfilePicture = new ListAlertDialogFragment.MenuItem(ACTION_SET_PROFILE_PICTURE, R.string.photo_action_make_profile_picture);
    static final ListAlertDialogFragment.MenuItem deletePicture = new ListAlertDialogFragment.MenuItem(ACTION_DELETE_PICTURE, R.string.photo_action_delete_photo);
    ViewPager pager;
    /**
     * Index of the page to show, set from the matching picture id on first launch or from the
     * saved state.
     */
    int position;
    TextView tvCount;
    LinearLayout lnInfo;
    private boolean allowEdit;
    private boolean showStatus;
    private GalleryAdapter galleryAdapter;
    private View moreButton;
    private TextView tvPictureStatus;
    private View llStatus;

    /**
     * Keeps the UI in step with the adapter. A change moves the selection to at most the new last
     * index. With three pictures, page 2 open and one picture removed, min(1, 2) selects 1. An
     * empty gallery dismisses.
     */
    private final DataSetObserver galleryObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            if (galleryAdapter.getCount() > 0)
                onPictureSelected(Math.min(galleryAdapter.getCount() - 1, pager.getCurrentItem()));
            else
                dismiss();
        }

        @Override
        public void onInvalidated() {
            dismiss();
        }
    };

    /**
     * Each picture is turned into a JSON string so the list fits in a Bundle. A pictureId of null
     * opens at page 0.
     */
    public static PicturesFragment newInstance(List<PictureGson> pictures, String pictureId, boolean allowEdit, boolean showStatus) {
        PicturesFragment fragment = new PicturesFragment();
        Bundle b = new Bundle();
        ArrayList<String> list = new ArrayList<>();
        for (PictureGson picture : pictures) {
            list.add(Util.toJson(picture));
        }
        b.putStringArrayList("profile_picture", list);
        b.putString("pictureId", pictureId);
        b.putBoolean(ALLOW_EDIT, allowEdit);
        b.putBoolean(SHOW_STATUS, showStatus);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        Bundle args = getArguments();
        allowEdit = args.getBoolean(ALLOW_EDIT);
        showStatus = args.getBoolean(SHOW_STATUS);
    }

    @Override
    public int getTheme() {
        return R.style.popup_grow_theme;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pictures, container, false);
        this.pager = (ViewPager) view.findViewById(R.id.pager);
        this.tvCount = (TextView) view.findViewById(R.id.tv_count);
        this.lnInfo = (LinearLayout) view.findViewById(R.id.ln_info);
        this.moreButton = view.findViewById(R.id.more);
        this.moreButton.setOnClickListener(v -> moreMenu());
        this.tvPictureStatus = (TextView) view.findViewById(R.id.picture_status);
        this.llStatus = view.findViewById(R.id.ll_status);
        view.findViewById(R.id.close).setOnClickListener(v -> dismiss());

        Bundle args = getArguments();
        ArrayList<String> list;
        String pictureId = null;

        // After recreation, the saved list and position are used and pictureId stays null, so
        // there is no search by id.
        if (savedInstanceState != null) {
            list = savedInstanceState.getStringArrayList("profile_picture");
            position = savedInstanceState.getInt("position");
        } else {
            list = args.getStringArrayList("profile_picture");
            pictureId = args.getString("pictureId");
        }

        ArrayList<PictureGson> pictures = new ArrayList<>();
        // Entries that fail to parse are skipped with a stack trace. position is taken from
        // pictures.size(), so it counts only the pictures that decoded.
        for (String s : list) {
            try {
                final PictureGson picture = Util.fromJson(s, PictureGson.class);
                if (pictureId != null && pictureId.equals(picture.pictureId)) {
                    position = pictures.size();
                    // Cleared so that only the first match sets position.
                    pictureId = null;
                }
                pictures.add(picture);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        galleryAdapter = new GalleryAdapter(getActivity(), pictures, 0, R.layout.fragment_picture_fullscreen, true, false);
        // Tapping a picture toggles the info bar.
        galleryAdapter.setOnPictureClickListener(v -> {
            if (lnInfo.getVisibility() == View.VISIBLE) {
                lnInfo.setVisibility(View.INVISIBLE);
            } else {
                lnInfo.setVisibility(View.VISIBLE);
            }
        });

        pager.setAdapter(galleryAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at -1 so the first selection does not reset a view.
            int oldPage = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // resetView runs only when the page really changes.
                if (oldPage >= 0 && position != oldPage) {
                    galleryAdapter.resetView(pager, position);
                }
                oldPage = position;
                onPictureSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pager.setCurrentItem(position);
        // Called directly as well as through setCurrentItem, so the info bar is filled for the
        // opening page.
        onPictureSelected(position);
        // Registered after the first selection; dismiss unregisters it.
        galleryAdapter.registerDataSetObserver(galleryObserver);

        return view;
    }

    /**
     * The profile picture and pictures whose status is "declined" offer only delete; others also
     * offer making it the profile picture.
     */
    private void moreMenu() {
        ((BaseActivity) getActivity()).displayListAlertDialogFragment(null, galleryAdapter.getPicture(pager.getCurrentItem()).isProfilePicture ? new ListAlertDialogFragment.MenuItem[]{deletePicture} : "declined".equals(galleryAdapter.getPicture(pager.getCurrentItem()).pictureStatus) ? new ListAlertDialogFragment.MenuItem[]{deletePicture} : new ListAlertDialogFragment.MenuItem[]{setProfilePicture, deletePicture}, 0, false, PICTURES_FRAGMENT_MENU);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, String tag) {
        // which is forwarded unchanged and tag is not checked, so the event carries the current
        // picture and the raw item index.
        EventBus.getDefault().post(new PictureActionEvent(galleryAdapter.getPicture(pager.getCurrentItem()), which));
    }

    @Override
    public void onCancel(DialogInterface dialog, String tag) {
        //not used
    }

    @Override
    public void onDismiss(DialogInterface dialog, String tag) {
        //not used
    }

    protected void updateMoreButton() {
        this.moreButton.setVisibility(allowEdit ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Skips -1 and out-of-range indexes. With no pictures left, updatePictures computes
     * min(current, -1) = -1, which is ignored.
     */
    private void onPictureSelected(int position) {
        if (position != -1 && position < galleryAdapter.getCount()) {
            PictureGson picture = galleryAdapter.getPicture(position);
            // The counter is 1-based, so page index 0 of 3 reads as 1 of 3.
            tvCount.setText(getString(R.string.gallery_info_bar, position + 1, galleryAdapter.getCount()));

            final String status;
            if (showStatus) {
                status = GalleryAdapter.translatePictureStatus(tvPictureStatus.getContext(), picture, true);
            } else {
                status = null;
            }
            tvPictureStatus.setText(status);
            // Hidden when the status is empty or showStatus is false.
            tvPictureStatus.setVisibility(TextUtils.isEmpty(status) ? View.INVISIBLE : View.VISIBLE);
            llStatus.setBackgroundResource(GalleryAdapter.getPictureStatusBackground(picture));
            updateMoreButton();
        }
    }

    /**
     * Removes the picture by id when one is given, replaces any pictures passed, then notifies.
     * The galleryObserver runs on that notification and dismisses if nothing is left.
     */
    public void updatePictures(String pictureId, PictureGson... pictures) {
        if (!TextUtils.isEmpty(pictureId)) {
            galleryAdapter.removePicture(pictureId);
        }
        if (pictures != null && pictures.length > 0) {
            galleryAdapter.changePictures(pictures);
        }
        galleryAdapter.notifyDataSetChanged();
        position = Math.min(pager.getCurrentItem(), galleryAdapter.getCount() - 1);
        onPictureSelected(position);
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws after
        // state has been saved. The explicit remove then runs only while the activity is still
        // live and the fragment is added.
        super.dismissAllowingStateLoss();
        galleryAdapter.unregisterDataSetObserver(galleryObserver);
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(this);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the adapter's current list, so removals and replacements survive recreation.
        outState.putStringArrayList("profile_picture", Util.toJsonArrayList(galleryAdapter.getPictures()));
        outState.putInt("position", pager.getCurrentItem());
    }
}
