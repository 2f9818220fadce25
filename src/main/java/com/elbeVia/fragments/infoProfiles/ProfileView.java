/*
 * Shows one member's profile page, either the signed-in user's or a partner's, as a list built
 * from a ProfileGson inside a FrameLayout with a fading action-bar background. init draws the
 * profile at once when a full profile is already known, otherwise a loading placeholder; about 500
 * ms later it asks a shared ProfileLoader to fetch fresh data, and the loader hands the result
 * back through setProfile, which redraws the list. Menu entries and header buttons go through
 * check methods that test access permissions before they send Volley requests (smile, favourite,
 * photo release, icebreaker) or post EventBus events. Successful responses update defaultProfile
 * and invalidate the options menu, so onPrepareOptionsMenu rebuilds titles, icons and states from
 * the new flags. Scrolling only records the position and raises a flag; a pre-draw listener turns
 * that flag into at most one action-bar update per draw pass.
 */
package com.elbeVia.fragments.infoProfiles;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elbeVia.R;
import com.elbeVia.events.AddPhotoEvent;
import com.elbeVia.events.LaunchChatEvent;
import com.elbeVia.events.LaunchIcebreakerEvent;
import com.elbeVia.fragments.SimpleAlertDialogFragment;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.gsonModels.messageModule.messages.icebreaker.show.ShowResponseGson;
import com.elbeVia.gsonModels.responses.AddFavouriteMainResponseGson;
import com.elbeVia.gsonModels.responses.AddPhotoReleaseMainResponseGson;
import com.elbeVia.gsonModels.responses.ProfileInfoMainResponseGson;
import com.elbeVia.gsonModels.responses.RemoveFavouritePartnerMainResponseGson;
import com.elbeVia.gsonModels.responses.RemovePhotoReleaseMainResponseGson;
import com.elbeVia.gsonModels.responses.SendSmileMainResponseGson;
import com.elbeVia.gsonModels.userModule.AccessPermissionsGson;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.SharedPreferencesInstance;
import com.elbeVia.utils.UserInfoStorage;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.adapters.UsersAdapter;
import com.elbeVia.utils.widgets.CustomListView;
import com.elbeVia.utils.widgets.ForegroundColorStateSpan;
import com.elbeVia.utils.widgets.TypefaceManager;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.SetfieldRequestHolder;
import com.elbeVia.volley.requestHolders.UserInfoRequestHolder;
import com.elbeVia.volley.requestHolders.messages.ShowIcebreakerRequestHolder;
import com.elbeVia.volley.requestHolders.profileInfo.AddFavouriteRequestHolder;
import com.elbeVia.volley.requestHolders.profileInfo.AddPhotoReleaseRequestHolder;
import com.elbeVia.volley.requestHolders.profileInfo.RemoveFavouriteRequestHolder;
import com.elbeVia.volley.requestHolders.profileInfo.RemovePhotoReleaseRequestHolder;
import com.elbeVia.volley.requestHolders.profileInfo.SendSmileRequestHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Profile page view; it must be inflated with children R.id.listView and
 * R.id.action_bar_background and then given init before any other method is used, since most
 * methods read the fragment, list and adapter that init sets up. It is also the Volley error
 * listener for the favourite, photo release and forfeit requests it sends.
 */
public class ProfileView extends FrameLayout implements CustomListView.ScrollViewListener, OnProfileMenuItemClickListener, Response.ErrorListener {
    /**
     * Values for profileType; MY_PROFILE hides the chat-related menus and skips the partner action
     * menu entirely.
     */
    public static final int PARTNER_PROFILE = 0;
    public static final int MY_PROFILE = 1;

    public static final int ACTION_NONE = 0;
    public static final int ACTION_SHOW_PHOTOS = 1;

    private static final String TAG = ProfileView.class.getSimpleName();

    /**
     * State sets passed to both the menu title span and the icon drawable, so text colour and icon
     * always show the same state; the disabled-unchecked set is empty so it matches a selector's
     * default item.
     */
    public static final int[] ENABLED_CHECKED = new int[]{android.R.attr.state_enabled, android.R.attr.state_checked};
    public static final int[] ENABLED_UNCHECKED = new int[]{android.R.attr.state_enabled};
    public static final int[] DISABLED_CHECKED = new int[]{android.R.attr.state_checked};
    public static final int[] DISABLED_UNCHECKED = new int[0];

    /**
     * Static, so one ColorStateList is shared by every ProfileView and loaded only on the first
     * init.
     */
    private static ColorStateList colorStateListMenuText;
    /**
     * Static pixel threshold used by updateActionBar; init sets it from a dimension when still
     * zero and then from the action bar's height on every call.
     */
    private static int actionBarTransparentScrollOffset;

    /**
     * Id that refresh passes to the loader; init stores the id it was given, before any
     * replacement from defaultProfile.
     */
    String userIdCrypted;
    CustomListView listView;
    View actionBarBackground;

    int profileType;

    private String title;
    /**
     * Pixel top of the first visible list child, zero or negative once the list is scrolled; set
     * only by onScrollChanged.
     */
    private float topOffset;
    /**
     * First visible adapter position; drawInfo restores it after the next layout, so a reload
     * keeps the reader's place.
     */
    public int topPosition;
    int position;

    /**
     * Set by scrolling, drawInfo and loadingDefaultView; the pre-draw listener clears it and posts
     * one update, so many scroll events between frames cost a single action-bar update.
     */
    private boolean updateActionBar = false;
    /**
     * Kept in a field so each post hands the list the same Runnable instance.
     */
    private Runnable updateActionBarRunnable = this::updateActionBar;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    private ProfileItemAdapter profileItemAdapter;

    private LayoutInflater inflater;
    private View.OnClickListener onClickListener;
    UsersAdapter usersAdapter;
    ProfileGson defaultProfile;

    private BaseFragment fragment;
    private ProfileLoader profileLoader;

    /**
     * True while a profile request is outstanding or the placeholder is shown; refresh ignores
     * calls while it is set.
     */
    boolean loading;
    /**
     * Becomes true on the first drawInfo and stays true; onPrepareOptionsMenu builds the partner
     * menu only once it is set.
     */
    boolean isLoaded;

    /**
     * Mirrors whether the action bar's TransitionDrawable is in its start (transparent) state, so
     * updateActionBar starts or resets a transition only on a real change.
     */
    boolean isTransparent;

    public ProfileView(Context context) {
        super(context);
    }

    public ProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs init to have run, since fragment is only assigned there.
     */
    public boolean isActive() {
        return fragment.isActive();
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    /**
     * Call after inflation, because the list and action-bar background are looked up among this
     * view's children. Steps run in order: store fields, pick the title, build the shared click
     * listener, draw from the known profile or show a placeholder, schedule the load, then
     * register the pre-draw listener.
     */
    public void init(BaseFragment fragment, String userIdCrypted, int profileType, UsersAdapter usersAdapter, int position, ProfileGson defaultProfile, ProfileLoader profileLoader) {
        this.fragment = fragment;
        this.profileLoader = profileLoader;
        inflater = LayoutInflater.from(getContext());

        // Resolved once for the whole process because the field is static.
        if(colorStateListMenuText == null) {
            colorStateListMenuText = ContextCompat.getColorStateList(getContext(), R.color.text_menu_stateful);
        }

        if(actionBarTransparentScrollOffset == 0) {
            actionBarTransparentScrollOffset = getResources().getDimensionPixelSize(R.dimen.actionbar_transparency_scroll_offset);
        }

        this.userIdCrypted = userIdCrypted;
        this.profileType = profileType;
        this.usersAdapter = usersAdapter;
        this.position = position;
        this.defaultProfile = defaultProfile;

        // For a partner with a known profile, the delayed load and the title fallback use the
        // profile's own id; this changes only the local parameter, so the userIdCrypted field
        // keeps the id passed in.
        if(defaultProfile!=null && profileType!=MY_PROFILE) {
            userIdCrypted = defaultProfile.userIdCrypted;
        }

        // Partner pages start as loading; the signed-in user's page does not, though the
        // placeholder path and loadProfileData both set loading again.
        loading = profileType!=MY_PROFILE;

        listView = findViewById(R.id.listView);
        actionBarBackground = findViewById(R.id.action_bar_background);

        isTransparent = true;

        // Title order: a fixed string for the own profile; for a partner, a non-empty alias, else
        // the profile's display name, else the raw id when no profile was passed.
        if(profileType==MY_PROFILE) {
            title = getContext().getString(R.string.my_profile_page_name);
        } else {
            if(this.defaultProfile!=null && !defaultProfile.userAlias.isEmpty()) {
                title = defaultProfile.userAlias;
            } else {
                title = defaultProfile!=null?defaultProfile.userTopnameProfileDisplay:userIdCrypted;
            }
        }

        // One listener shared by the header buttons the ProfileItemAdapter inflates; a button and
        // its surrounding layout map to the same check, so either tap target works.
        onClickListener = view1 -> {
            if (view1.getId() == R.id.btn_menu) {
                checkForMarkFavouriteAllowed();
            } else if (view1.getId() == R.id.btn_contact_request || view1.getId() == R.id.btn_contact_request_layout) {
                checkForSendMessageAllowed();
            } else if (view1.getId() == R.id.btn_send_smile || view1.getId() == R.id.btn_send_smile_layout) {
                checkForSendSmileAllowed();
            } else if (view1.getId() == R.id.btn_add_photo) {
                showAddPhotoDialog();
            }
        };

        actionBarTransparentScrollOffset = fragment.getActionBar().getHeight();

        // A profile that already carries factfile data can be drawn immediately; anything less
        // gets the loading placeholder until setProfile arrives.
        if(defaultProfile!=null && defaultProfile.factfile!=null) {
            drawInfo();
        } else {
            loadingDefaultView();
        }

        // Copied into an effectively final local for the lambda; the 500 ms delay postpones the
        // request, and its result comes back through setProfile or, on failure, setLoading(false).
        final String userIdCryptedFinal = userIdCrypted;
        postDelayed(()-> {
            profileLoader.loadProfileData(userIdCryptedFinal, this);
        }, 500);

        // Removing any earlier listener first keeps a single registration if init is called again
        // on the same view.
        if(preDrawListener!=null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        // Returns true so the frame is always drawn; the action-bar work is posted to the list so
        // it runs after this pass, not inside it.
        preDrawListener = () -> {
            if (updateActionBar) {
                updateActionBar = false;
                listView.post(updateActionBarRunnable);
            }
            return true;
        };
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onAttachedToWindow() {
        // Restores the scroll callback and pre-draw listener removed in onDetachedFromWindow; the
        // remove-then-add pair avoids registering the same listener twice.
        super.onAttachedToWindow();
        if(listView!=null) {
            listView.setScrollViewListener(this);
        }
        if(preDrawListener!=null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops scroll callbacks and action-bar updates while the view is off screen; both are
        // restored on the next attach.
        super.onDetachedFromWindow();
        if(listView!=null) {
            listView.setScrollViewListener(null);
        }
        if(preDrawListener!=null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
    }

    /**
     * The smile request is sent only when BaseActivity.checkAccessPermissions returns true for the
     * "send_smile" key.
     */
    private void checkForSendSmileAllowed() {
        if(BaseActivity.checkAccessPermissions(fragment.getBaseActivity(), defaultProfile, "send_smile")) {
            onSmileMenuItemClick(defaultProfile.userIdCrypted);
        }
    }

    /**
     * Same gate as the smile check, keyed on "send_icebreaker".
     */
    private void checkForIceBreakerAllowed() {
        if(BaseActivity.checkAccessPermissions(fragment.getBaseActivity(), defaultProfile, "send_icebreaker")) {
            onIceBreakerMenuItemClick();
        }
    }

    /**
     * Clears loading before buildLists so the adapter leaves its loading state. The scroll target
     * is copied into a local, so scrolling before the next layout cannot change where the list is
     * restored. The menu is rebuilt only when the fragment's menu is visible and the fragment is
     * active.
     */
    private void drawInfo() {
        loading = false;
        buildLists(defaultProfile);
        listView.setVisibility(VISIBLE);

        final int topPos = topPosition;
        Util.onNextLayout(listView, ()-> listView.setSelection(topPos));

        isLoaded = true;
        if(fragment.isMenuVisible()) {
            updateActionBar = true;
            if (fragment.isActive()) {
                fragment.getActivity().invalidateOptionsMenu();
            }
        }
    }

    /**
     * Unlike the other checks, this one tolerates a missing profile and does nothing then.
     */
    public void checkForMarkFavouriteAllowed() {
        if(defaultProfile!=null && BaseActivity.checkAccessPermissions(fragment.getBaseActivity(), defaultProfile, "mark_favourite")) {
            onFavouriteMenuItemClick(defaultProfile.userIsFavouriteOfPartner, defaultProfile.userIdCrypted);
        }
    }

    /**
     * Shows a non-cancellable-style single-button alert using the fragment's parent fragment
     * manager.
     */
    public void onError(String title, String text) {
        SimpleAlertDialogFragment dialogFragment = SimpleAlertDialogFragment.newInstance(title, text, getContext().getString(R.string.button_ok), false, true);
        dialogFragment.show(fragment.getParentFragmentManager(), null);
    }

    /**
     * The first block sets top-level menu visibility for the own profile or when there is no
     * surrounding user list. The partner action entries are rebuilt only for a loaded partner
     * profile on an active fragment; otherwise the method returns early and those items keep their
     * previous state.
     */
    public void onPrepareOptionsMenu(Menu menu) {
        if(profileType==MY_PROFILE) {
            menu.findItem(R.id.action_choose).setVisible(false);
            menu.findItem(R.id.profile_info_menu).setVisible(false);
            menu.findItem(R.id.chat_menu).setVisible(false);

        } else if(usersAdapter==null) {
            menu.findItem(R.id.action_choose).setVisible(false);
            menu.findItem(R.id.profile_info_menu).setVisible(true);
            menu.findItem(R.id.chat_menu).setVisible(false);
        }

        if(defaultProfile==null || profileType==MY_PROFILE || !fragment.isActive() || !isLoaded) {
            return;
        }

        MenuItem menuItem  = menu.findItem(R.id.action_send_message);
        String message;
        boolean sendMessageEnabled;
        int sendMessageDrawable;

        // Chooses the message entry's label and icon. For a friend with send permission it reads
        // "send message"; a received contact request shows "view message" with the requested icon;
        // other cases read "read message", except a non-friend with no request either way, which
        // gets "send message". Example: not a friend, no request received, request performed gives
        // "read message" with the plain contact icon. Every branch leaves the entry enabled.
        if(defaultProfile.userFriendOfPartner) {
            if(defaultProfile.accessPermissions.sendMessage) {
                message = getString(R.string.partner_profile_send_message);
                sendMessageEnabled = true;
                sendMessageDrawable = R.drawable.contact;
            } else {
                if(defaultProfile.userContactRequestReceived) {
                    message = getString(R.string.partner_profile_view_message);
                    sendMessageEnabled = true;
                    sendMessageDrawable = R.drawable.contact_requested;
                } else {
                    if(defaultProfile.userContactRequestPerformed) {
                        message = getString(R.string.partner_profile_read_message);
                        sendMessageEnabled = true;
                        sendMessageDrawable = R.drawable.contact;
                    } else {
                        message = getString(R.string.partner_profile_read_message);
                        sendMessageEnabled = true;
                        sendMessageDrawable = R.drawable.contact;
                    }
                }
            }
        } else {
            if(defaultProfile.userContactRequestReceived) {
                message = getString(R.string.partner_profile_view_message);
                sendMessageEnabled = true;
                sendMessageDrawable = R.drawable.contact_requested;
            } else {
                if(defaultProfile.userContactRequestPerformed) {
                    message = getString(R.string.partner_profile_read_message);
                    sendMessageEnabled = true;
                    sendMessageDrawable = R.drawable.contact;
                } else {
                    message = getString(R.string.partner_profile_send_message);
                    sendMessageEnabled = true;
                    sendMessageDrawable = R.drawable.contact;
                }
            }
        }

        setMenuItem(menuItem, message, getContext().getDrawable(sendMessageDrawable),
                getStateSet(sendMessageEnabled, false));

        menuItem  = menu.findItem(R.id.action_send_smile);

        // Once a smile is recorded the entry is checked and disabled; before that it offers "send
        // smile back" if the partner's smile flag is set, else "send smile". onSmileMenuItemClick
        // sets this flag on success, so the entry switches to disabled right after a successful
        // send.
        boolean sendSmileChecked = defaultProfile.userSendSmileReceived;
        boolean sendSmileEnabled;

        if(defaultProfile.userSendSmileReceived) {
            message = getString(R.string.partner_profile_message_smile_sent);
            sendSmileEnabled = false;
        } else {
            sendSmileEnabled = true;

            if (defaultProfile.userSendSmilePerformed) {
                message = getString(R.string.partner_profile_send_smile_back);
            }  else {
                message = getString(R.string.partner_profile_send_smile);
            }
        }

        setMenuItem(menuItem, message, getContext().getDrawable(R.drawable.smile_ico_stateful),
                getStateSet(sendSmileEnabled, sendSmileChecked));

        // Four label cases from the performed and received icebreaker flags; the entry is always
        // enabled and shows checked when the received flag is set.
        menuItem  = menu.findItem(R.id.action_icebreaker);
        boolean send = defaultProfile.userIcebreakerPerformed;
        boolean receive = defaultProfile.userIcebreakerReceived;

        boolean icebreakerChecked = defaultProfile.userIcebreakerReceived;

        if (!send && !receive) {
            message = getString(R.string.partner_profile_popup_icebreaker_send);
        } else if (!send && receive) {
            message = getString(R.string.partner_profile_popup_icebreaker_sent);
        } else if (send && !receive) {
            message = getString(R.string.partner_profile_popup_icebreaker_received);
        } else if (send && receive) {
            message = getString(R.string.partner_profile_popup_icebreaker_score);
        }

        setMenuItem(menuItem, message, getContext().getDrawable(R.drawable.icebreaker_ico_stateful),
                getStateSet(true, icebreakerChecked));

        menuItem  = menu.findItem(R.id.action_share_pictures);
        receive = defaultProfile.userPhotoReleasePartner;

        // The release setting comes from the session's own profile when one exists, falling back
        // to this profile's value. "yes" disables the share entry; any other value enables it. The
        // entry is checked and relabelled when the partner flag is already set.
        String photoRelease = null;
        if (SessionManager.getUserProfile() != null) {
            photoRelease = SessionManager.getUserProfile().userPhotoReleaseAll;
        } else {
            photoRelease = defaultProfile.userPhotoReleaseAll;
        }

        boolean shareEnabled;
        boolean shareChecked = receive;

        if (photoRelease.equals("yes")) {
            shareEnabled = false;
        } else if (photoRelease.equals("no")) {
            shareEnabled = true;
        } else {
            shareEnabled = true;
        }

        setMenuItem(menuItem, getContext().getString(receive?R.string.partner_profile_popup_shared_pictures:R.string.partner_profile_popup_share_pictures),
                getContext().getDrawable(R.drawable.requested_photos_ico_stateful),
                getStateSet(shareEnabled, shareChecked));

        menuItem  = menu.findItem(R.id.action_favourite);

        boolean favourite = defaultProfile.userIsFavouriteOfPartner;
        boolean favouriteChecked = favourite;
        // Uses the server's markFavourite permission; only when permissions are absent does it
        // fall back to the share entry's enabled state.
        boolean favouiteEnabled = defaultProfile.accessPermissions!=null?defaultProfile.accessPermissions.markFavourite:shareEnabled;

        setMenuItem(menuItem, getContext().getString(favourite?R.string.partner_profile_popup_unfavourite:R.string.partner_profile_popup_favourite),
                getContext().getDrawable(R.drawable.favourite_menu_stateful),
                getStateSet(favouiteEnabled, favouriteChecked));

        menuItem = menu.findItem(R.id.action_rename);

        // The label switches between "edit name" and "set name" on whether an alias exists; the
        // entry is always enabled.
        boolean isRenamed = defaultProfile.userAlias != null && !defaultProfile.userAlias.isEmpty();

        setMenuItem(menuItem, getContext().getString(isRenamed ? R.string.moremenu_action_edit_name : R.string.moremenu_action_set_name),
                getContext().getDrawable(R.drawable.rename_icon), getStateSet(true, false));

        // Remove of a contact
        menuItem  = menu.findItem(R.id.action_remove);
        // Enabled unless permissions are present and deny contact removal.
        boolean removeEnabled = defaultProfile != null && defaultProfile.accessPermissions != null ? defaultProfile.accessPermissions.removeContact : true;

        setMenuItem(menuItem, getContext().getString(R.string.partner_profile_popup_remove),
                getContext().getDrawable(R.drawable.ic_menu_remove_stateful), getStateSet(removeEnabled, false));

        // Report the user
        menuItem  = menu.findItem(R.id.action_report);
        setMenuItem(menuItem, getContext().getString(R.string.moremenu_action_report_user),
                getContext().getDrawable(R.drawable.ic_menu_report), getStateSet(true, false));

        // Handled directly on the item, so onOptionsItemSelected never sees it and returns false
        // for this id. The tag lookup stops a second report dialog from opening while one is
        // showing, and nothing is shown while the activity is finishing; the click is consumed in
        // every case.
        menuItem.setOnMenuItemClickListener(item -> {
            Log.d(TAG, "pressed_report_user " + userIdCrypted);
            if(getActivity() == null) {
              return true;
            } else {
                if (getActivity().getSupportFragmentManager().findFragmentByTag("dialog_report_user") == null) {
                    ReportUserFragment fragment = ReportUserFragment.newInstance(userIdCrypted);
                    if (!((BaseActivity) getActivity()).isFinishing()) {
                        ( getActivity()).showDialogFragment(fragment, "dialog_report_user");
                    }
                }
                return true;
            }
        });
    }

    private String getString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * Wraps the title in a colour span driven by the same state set as the icon, then in the
     * fragment's menu typeface. mutate gives this drawable its own state so setting it does not
     * change other users of the same resource; getCurrent then hands the menu the child drawable
     * that matches that state.
     */
    private void setMenuItem(MenuItem item, String title, Drawable icon, int[] stateSet) {
        item.setTitle(TypefaceManager.wrap(ForegroundColorStateSpan.wrap(title, colorStateListMenuText, stateSet), fragment.getMenuTypeface()));
        icon.mutate().setState(stateSet);
        item.setIcon(icon.getCurrent());
    }

    /**
     * Maps two flags to one of the four shared arrays; for example enabled false with checked true
     * yields DISABLED_CHECKED, which holds only state_checked.
     */
    private int[] getStateSet(boolean enabled, boolean checked) {
        if(enabled && checked) return ENABLED_CHECKED;
        else if(enabled) return ENABLED_UNCHECKED;
        else if(checked) return DISABLED_CHECKED;
        else return DISABLED_UNCHECKED;
    }

    /**
     * Returns true for every item, doing nothing, while no profile is known; otherwise true for
     * the handled ids and false for the rest, including the report entry handled by its own
     * listener.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if(defaultProfile==null) return true;

        if(item.getItemId() == R.id.action_send_message) {
            checkForSendMessageAllowed();
            return true;
        } else if(item.getItemId() == R.id.action_send_smile) {
            checkForSendSmileAllowed();
            return true;
        } else if(item.getItemId() == R.id.action_icebreaker) {
            checkForIceBreakerAllowed();
            return true;
        } else if(item.getItemId() == R.id.action_share_pictures) {
            checkForSharePicturesAllowed();
            return true;
        } else if(item.getItemId() == R.id.action_favourite) {
            checkForMarkFavouriteAllowed();
            return true;
        } else if (item.getItemId() == R.id.action_rename) {
            checkForRenameAllowed();
            return true;
        } else if(item.getItemId() == R.id.action_remove) {
            checkForRemoveContactAllowed();
            return true;
        } else {
            return false;
        }
    }

    // Ask for renaming a contact from the popup menu
    public void checkForRenameAllowed() {
        // We always can rename a contact
        onRenameMenuItemClick();
    }

    // Ask for removing a contact from the popup menu
    public void checkForRemoveContactAllowed() {
        // Passes the fragment's activity and the "remove_contact" key; confirmation is handled by
        // the fragment.
        if(BaseActivity.checkAccessPermissions(fragment.getBaseActivity(), defaultProfile, "remove_contact")) {
            onRemoveMenuItemClick();
        }
    }

    /**
     * Requires accessPermissions to be present. When photo release is not allowed, the
     * server-given reason and premium flag go to the fragment instead of sending a request.
     */
    public void checkForSharePicturesAllowed() {
        AccessPermissionsGson permissions = defaultProfile.accessPermissions;

        if(permissions.releasePhotos) {
            onSharedPicturesMenuItemClick(defaultProfile.userPhotoReleasePartner, defaultProfile.userIdCrypted);
        } else {
            fragment.handleAccessPermission(permissions.releasePhotosReason, permissions.releasePhotosNeedPremium);
        }
    }

    /**
     * A received contact request opens the chat regardless of the sendMessage permission; without
     * one, the permission decides between opening the chat and handing the reason to the fragment.
     */
    private void checkForSendMessageAllowed() {
        if(defaultProfile.userContactRequestReceived) {
            onContactMenuItemClick(defaultProfile.userIdCrypted);
        } else {
            final AccessPermissionsGson permissions = defaultProfile.accessPermissions;
            if (permissions.sendMessage) {
                onContactMenuItemClick(defaultProfile.userIdCrypted);
            } else {
                fragment.handleAccessPermission(permissions.sendMessageReason, permissions.sendMessageNeedPremium);
            }
        }
    }

    public void onRenameMenuItemClick() {
        fragment.onRenameMember(defaultProfile, true);
     }

    @Override
    public void onSmileMenuItemClick(String userIdCrypted) {
        if(!fragment.isActive()) {
            return;
        }

        VolleyClientUtils.performVolleyTask(new SendSmileRequestHolder(fragment.getActivity().getApplicationContext(), userIdCrypted), (Response.Listener<SendSmileMainResponseGson>) response -> {
            if(fragment.detachedOrFinishing()) {
                return;
            }

            // A non-null smile object in the response is the only success signal used here.
            boolean smile = response.response.smile != null;

            if (smile) {
                defaultProfile.userSendSmileReceived = true;
                defaultProfile.userInConversationWithPartner = true;
                defaultProfile.accessPermissions.sendSmile = false;
                defaultProfile.accessPermissions.sendSmileReason = "send_smile_already_sent";

                fragment.getActivity().invalidateOptionsMenu();
                fragment.showToast(R.string.partner_profile_message_smile_sent, false);

                // Flood warnings are throttled by a stored time in seconds: the warning is shown
                // only if the stored limit has passed, and the limit is then pushed to now plus
                // alertUntil. Example: at now 1000 with alertUntil 600 the limit becomes 1600, so
                // another flood alert at 1200 is not shown but moves the limit to 1800.
                if(response.response.alert!=null) {
                    long now = System.currentTimeMillis()/1000;
                    long delay = SharedPreferencesInstance.getLong("spam_warning_delay_until_smile", 0);
                    if(response.response.alert.alertKey.equals("smile_flood_warning_detected")) {
                        if(delay <= now) {
                            Util.showWarning(getActivity(), response.response.alert.alertTitle, response.response.alert.alertText);
                        }
                        SharedPreferencesInstance.putLong("spam_warning_delay_until_smile", now+response.response.alert.alertUntil);
                    }
                }

                if(listView!=null) {
                    // The header is refreshed 500 ms later rather than at once.
                    listView.postDelayed(()-> profileItemAdapter.refreshProfileHeaderView(listView), 500);
                }
            } else {
                fragment.showToast(R.string.partner_profile_message_smile_failed, true);
            }
        }, volleyError -> fragment.handleVolleyError(volleyError, R.string.partner_profile_message_smile_failed));
    }


    /**
     * This is the error listener for the favourite, photo release and forfeit requests, so their
     * failures are reported here.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Drops the error once the fragment is gone; otherwise passes 0 instead of a string
        // resource to the fragment's handler.
        if(detachedOrFinishing()) {
            return;
        }
        fragment.handleVolleyError(volleyError, 0);
    }

    @Override
    public void onContactMenuItemClick(String userIdCrypted) {
        // Opens the chat through the event bus with the whole profile; the id argument is not
        // used.
        EventBus.getDefault().post(new LaunchChatEvent().setProfileGson(defaultProfile));
    }

    @Override
    public void onIceBreakerMenuItemClick() {
        // Maps the icebreaker flags to type codes: neither flag gives 100 and performed-only gives
        // 200, both of which first need the forfeit question set. Received-only posts type 300 at
        // once; both flags fetch the existing icebreaker as type 400.
        boolean send = defaultProfile.userIcebreakerPerformed;
        boolean receive = defaultProfile.userIcebreakerReceived;

        if (!send && !receive) {
            getForfeitQuestions(defaultProfile, "", 100);
        } else if (!send && receive) {
            EventBus.getDefault().post(new LaunchIcebreakerEvent(defaultProfile, "", null, null, 300, true, true));
        } else if (send && !receive) {
            getForfeitQuestions(defaultProfile, "", 200);
        } else if (send && receive) {
            getShowIceBreakerTask(defaultProfile, "", 400, null);
        }
    }

    /**
     * Loads the "icebreaker.forfeit" field set; type 100 launches with its first set, type 200
     * passes that set's labels on to the show request. Failures go to onErrorResponse.
     */
    private void getForfeitQuestions(final ProfileGson defaultProfile, final String prefilledMessage, final int icebreakerType) {
        if(!fragment.isActive()) {
            return;
        }

        VolleyClientUtils.performVolleyTask(new SetfieldRequestHolder(fragment.getActivity().getApplicationContext(), "icebreaker.forfeit"), response -> {
            if(!fragment.isActive()) {
                return;
            }

            if (icebreakerType == 100) {
                EventBus.getDefault().post(new LaunchIcebreakerEvent(defaultProfile, prefilledMessage, response.response.sets.get(0), null, 100, true, true));
            } else if (icebreakerType == 200) {
                getShowIceBreakerTask(defaultProfile, prefilledMessage, 200, response.response.sets.get(0).labels);
            }
        }, this);
    }

    /**
     * For type 200 the server returns the forfeit as a 1-based number string, which is replaced by
     * the matching label before the event is posted; for example "2" becomes labels.get(1).
     * Failures are logged and shown in an error dialog.
     */
    private void getShowIceBreakerTask(final ProfileGson selectedMember, final String prefilledMessage, final int icebreakerType, final List<String> labels) {
        if(!isActive()) {
            return;
        }

        VolleyClientUtils.performVolleyTask(new ShowIcebreakerRequestHolder(getActivity().getApplicationContext(), selectedMember.userIdCrypted), response -> {
            if(!isActive()) {
                return;
            }

            ShowResponseGson showResponseGson = response.response;
            if (icebreakerType == 200) {
                showResponseGson.setForfeit(labels.get(Integer.parseInt(response.response.getForfeit()) -1));
            }

            EventBus.getDefault().post(new LaunchIcebreakerEvent(selectedMember, prefilledMessage, null, showResponseGson, icebreakerType, true, true));
        }, error -> {
            Log.e(TAG, "Messages Show IceBreaker error: " + error.toString());
            error.printStackTrace();
            Util.showErrorDialog(getActivity(), error);
        });
    }

    /**
     * Returns the fragment's BaseActivity; many callers use it without a null check.
     */
    private BaseActivity getActivity() {
        return fragment.getBaseActivity();
    }

    @Override
    public void onSharedPicturesMenuItemClick(boolean currentlySharing, final String userIdCrypted) {
        if(!isActive()) return;

        if (currentlySharing){
            removePhotoRelease(userIdCrypted);
        } else {
            addPhotoRelease(userIdCrypted);
        }
    }

    /**
     * On a true release flag the profile is marked as shared, the menu is rebuilt and the list
     * redrawn; a false flag only shows a failure toast. Network errors go to onErrorResponse.
     */
    private void addPhotoRelease(final String userIdCrypted) {
        Response.Listener<AddPhotoReleaseMainResponseGson> successListener = response -> {
            if(detachedOrFinishing()) {
                return;
            }
            //分享照片
            if (response.response.release) {
                defaultProfile.userPhotoReleasePartner = true;
                getActivity().invalidateOptionsMenu();
                profileItemAdapter.notifyDataSetChanged();
                showToast(R.string.partner_profile_message_photos_released, false);
            } else {
                showToast(R.string.partner_profile_message_photos_release_failed, true);
            }
        };
        VolleyClientUtils.performVolleyTask(new AddPhotoReleaseRequestHolder(getActivity().getApplicationContext(), userIdCrypted), successListener, this);
    }

    private void showToast(int message, boolean isErrorMessage) {
        fragment.showToast(message, isErrorMessage);
    }

    private boolean detachedOrFinishing() {
        return fragment.detachedOrFinishing();
    }

    /**
     * Mirror of addPhotoRelease, keyed on the response's deleted flag.
     */
    private void removePhotoRelease(final String userIdCrypted) {
        Response.Listener<RemovePhotoReleaseMainResponseGson> successListener = response -> {
            if(detachedOrFinishing()) return;
            if (response.response.deleted) {
                defaultProfile.userPhotoReleasePartner = false;
                getActivity().invalidateOptionsMenu();
                profileItemAdapter.notifyDataSetChanged();
                showToast(R.string.partner_profile_messages_photos_unreleased, false);
            } else {
                showToast(R.string.partner_profile_messages_photos_unrelease_failed, true);
            }
        };

        VolleyClientUtils.performVolleyTask(new RemovePhotoReleaseRequestHolder(getActivity().getApplicationContext(), userIdCrypted), successListener, this);
    }

    /**
     * Adds or removes the favourite depending on the current state. On success the surrounding
     * user list, if any, is updated at this page's position along with the local flag, menu and
     * list. The add response is dropped when the fragment is not active, the remove response when
     * it has detached or is finishing.
     */
    @Override
    public void onFavouriteMenuItemClick(boolean isFavourite, final String userIdCrypted) {
        if(!isActive()) return;

        if (!isFavourite) {
            Response.Listener<AddFavouriteMainResponseGson> successListener = response -> {
                if(!isActive()) {
                    return;
                }
                if (response.response.favourite) {
                    if(usersAdapter!=null) {
                        usersAdapter.markAsFavourite(position, true);
                    }
                    defaultProfile.userIsFavouriteOfPartner = true;
                    getActivity().invalidateOptionsMenu();
                    profileItemAdapter.notifyDataSetChanged();
                    showToast(R.string.partner_profile_message_mark_favourite, false);
                } else {
                    showToast(R.string.partner_profile_message_mark_favourite_failed, true);
                }
            };

            VolleyClientUtils.performVolleyTask(new AddFavouriteRequestHolder(getActivity().getApplicationContext(), userIdCrypted), successListener, this);
        } else {
            Response.Listener<RemoveFavouritePartnerMainResponseGson> successListener = response -> {
                if(detachedOrFinishing()) return;
                if (response.response.deleted) {
                    if(usersAdapter!=null) {
                        usersAdapter.markAsFavourite(position, false);
                    }
                    defaultProfile.userIsFavouriteOfPartner = false;
                    getActivity().invalidateOptionsMenu();
                    profileItemAdapter.notifyDataSetChanged();
                    showToast(R.string.partner_profile_message_unmark_favourite, false);
                } else {
                    showToast(R.string.partner_profile_message_unmark_favourite_failed, true);
                }
            };

            VolleyClientUtils.performVolleyTask(new RemoveFavouriteRequestHolder(getActivity().getApplicationContext(), userIdCrypted), successListener, this);
        }
    }

    @Override
    public void onRemoveMenuItemClick() {
        // Confirmation and removal are left to the fragment.
        fragment.confirmRemoveContact(defaultProfile);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ProfileType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LaunchAction {
    }

    /**
     * Placeholder shown before full data exists. The header name is a non-empty alias, else the
     * profile's display name or the title when there is no surrounding user list, else that list's
     * title at this position. The adapter created here is reused by buildLists, and the raised
     * flag makes the first pre-draw sync the action bar.
     */
    private void loadingDefaultView() {
        Log.d(TAG, "loadingDefaultView");
        loading = true;

        String topName = "";
        if(defaultProfile!=null && !defaultProfile.userAlias.isEmpty()) {
            topName = defaultProfile.userAlias;
        } else {
            if (usersAdapter == null) {
                topName = defaultProfile!=null?defaultProfile.userTopnameProfileDisplay:title;
            } else {
                topName = usersAdapter.getTitle(position);
            }
        }

        profileItemAdapter = new ProfileItemAdapter(getActivity(), topName, defaultProfile, profileType, inflater, onClickListener);
        listView.setAdapter(profileItemAdapter);
        profileItemAdapter.setLoading(true);
        listView.setVisibility(VISIBLE);

        updateActionBar = true;
    }

    /**
     * Reuses the placeholder adapter when there is one and only swaps its profile; a new adapter
     * for the own profile also fetches the editable field set and hands it to the adapter when it
     * arrives. The adapter is set on the list again in both cases.
     */
    private void buildLists(ProfileGson profile) {
        if(profile==null) {
            return;
        }

        String topName = profile.userTopnameProfileDisplay;

        if(profileItemAdapter == null) {
            profileItemAdapter = new ProfileItemAdapter(getActivity(), topName, profile, profileType, inflater, onClickListener);

            if(profileType==MY_PROFILE) {
                VolleyClientUtils.performVolleyTask(new SetfieldRequestHolder(getActivity(), null), response -> profileItemAdapter.setFields(response.response), this);
            }
        } else {
            profileItemAdapter.setProfile(profile);
        }
        profileItemAdapter.setLoading(loading);

        listView.setAdapter(profileItemAdapter);
    }

    private void showAddPhotoDialog() {
        EventBus.getDefault().post(new AddPhotoEvent());
    }

    @Override
    public void onScrollChanged(CustomListView scrollView, int x, int y, int oldX, int oldY) {
        // Position and offset are recorded even when the activity is finishing, so a later refresh
        // or redraw still restores the latest place.
        topPosition = scrollView.getFirstVisiblePosition();
        topOffset = scrollView.getChildCount()==0?0:scrollView.getChildAt(0).getTop();

        if(getActivity()==null || getActivity().isFinishing()) {
            return;
        }

        updateActionBar = true;
    }

    /**
     * The bar stays transparent while the first visible item is position 0 and has not scrolled
     * more than the threshold above the top. Example: with a 168 px threshold, a top of -100 gives
     * 68, so it stays transparent; a top of -200 gives -32, so it fades in. The background must be
     * a TransitionDrawable.
     */
    public void updateActionBar() {
        if(fragment.getActionBar()==null) {
            return;
        }

        if (actionBarBackground==null) return;

        boolean toTransparent = topPosition<=0 && !(topOffset+actionBarTransparentScrollOffset < 0);

        if(toTransparent) {
            // resetTransition jumps straight back to transparent, while the fade toward opaque
            // runs over the configured duration.
            if(!isTransparent) {
                ((TransitionDrawable) actionBarBackground.getBackground()).resetTransition();
                isTransparent = true;
            }
        } else {
            if(isTransparent) {
                ((TransitionDrawable)actionBarBackground.getBackground()).startTransition(getResources().getInteger(R.integer.actionbar_fade_duration));
                isTransparent = false;
            }
        }
    }

    /**
     * Ignored while a load is running. The current first visible position is saved first so
     * drawInfo can restore it once the new data arrives.
     */
    public void refresh() {
        Log.d(TAG, "refresh : isLoading : "+ (isLoading()?"TRUE":"FALSE"));
        if(isLoading()) return;
        if(listView!=null && listView.getChildCount()>0) {
            topPosition = listView.getFirstVisiblePosition();
        }
        profileLoader.loadProfileData(userIdCrypted, this);
    }

    public boolean isLoadingOrLoaded() {
        return loading || isLoaded;
    }

    /**
     * Entry point for the loader's successful response; it replaces the profile and redraws.
     */
    public void setProfile(ProfileGson profile) {
        defaultProfile = profile;
        drawInfo();
    }

    public String getTitle() {
        return this.title;
    }

    public String getUserIdCrypted() {
        return this.userIdCrypted;
    }

    /**
     * Used after a failed load to leave the loading state and redraw the header.
     */
    private void setLoading(boolean loading) {
        this.loading = loading;
        Log.d(TAG, "setLoading : "+ (loading?"TRUE":"FALSE"));
        profileItemAdapter.setLoading(loading);
        refreshProfileHeaderView();
    }

    private void refreshProfileHeaderView() {
        if(profileItemAdapter!=null) {
            profileItemAdapter.refreshProfileHeaderView(listView);
        }
    }

    /**
     * Shared by several ProfileViews to load profiles and route each response back to a view.
     * Views are held weakly, keyed by id, and a new request for an id replaces the previous view.
     * So a response for that id always goes to the most recent view that asked for it, or nowhere
     * once that view has been collected.
     */
    public static class ProfileLoader {
        /**
         * Maps a profile id to the view that last asked for it.
         */
        ArrayMap<String, WeakReference<ProfileView>> loadingProfiles = new ArrayMap<>();

        private final BaseFragment fragment;
        private final OnProfileLoadListener profileLoadListener;

        public ProfileLoader(BaseFragment fragment, OnProfileLoadListener profileLoadListener) {
            this.fragment = fragment;
            this.profileLoadListener = profileLoadListener;
        }

        /**
         * Marks the view as loading and registers it before deciding anything else, so even when
         * the request is skipped because the fragment is gone, the view stays in loading state.
         */
        private void loadProfileData(final String userIdCrypted, final ProfileView profileView) {
            profileView.loading = true;

            loadingProfiles.put(userIdCrypted, new WeakReference<>(profileView));

            // A null id or the session's own id selects the request form without an id, and only
            // that case stores the result in UserInfoStorage.
            final boolean myProfileRequest = userIdCrypted == null || userIdCrypted.equals(SessionManager.getUserIdCrypted());

            Response.Listener<ProfileInfoMainResponseGson> listener = response -> {
                // The load listener hears about every result and runs before the view is updated;
                // UserInfoStorage is filled only when such a listener exists.
                if (profileLoadListener != null) {
                    profileLoadListener.onProfileLoadResult(userIdCrypted, response.response.profile);
                    // myProfileRequest is captured for this request, so a later load cannot
                    // change it before this response arrives.
                    if (myProfileRequest) {
                        UserInfoStorage.getInstance().fillValues(response);
                    }
                }

                // No view means the request's view has been replaced by nothing or collected; the
                // result is then only reported to the listener.
                ProfileView loadingProfile = getProfileView(userIdCrypted);
                if (loadingProfile == null) return;
                loadingProfile.setProfile(response.response.profile);
            };

            // Reports a null profile to the listener. The error is shown and loading cleared only
            // while a view for this id still exists.
            Response.ErrorListener errorListener = error -> {
                if (profileLoadListener != null) {
                    profileLoadListener.onProfileLoadResult(userIdCrypted, null);
                }

                ProfileView loadingProfile = getProfileView(userIdCrypted);
                if (loadingProfile == null) return;
                fragment.handleVolleyError(error, 0);
                loadingProfile.setLoading(false);
            };

            if (fragment.detachedOrFinishing()) {
                fragment.detachedOrFinishing();
                return;
            }

            // Partner ids are sent with the request; the own profile uses the holder's form
            // without an id.
            if (!myProfileRequest) {
                VolleyClientUtils.performVolleyTask(new UserInfoRequestHolder(fragment.getActivity().getApplicationContext(), userIdCrypted), listener, errorListener);
            } else {
                VolleyClientUtils.performVolleyTask(new UserInfoRequestHolder(fragment.getActivity().getApplicationContext()), listener, errorListener);
            }
        }

        /**
         * Returns null both when no entry exists and when the weakly held view has been collected.
         */
        private ProfileView getProfileView(final String userIdCrypted) {
            WeakReference<ProfileView> contains = loadingProfiles.get(userIdCrypted);
            if (contains == null) {
                return null;
            }

            return contains.get();
        }

        /**
         * Receives the loaded profile, or null when the request failed.
         */
        public interface OnProfileLoadListener {
            void onProfileLoadResult(String userIdCrypted, ProfileGson profile);
        }
    }
}
