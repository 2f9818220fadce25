/*
 * Pages through users from a UsersAdapter with one ProfileView per page, and all pages share one
 * ProfileLoader that reports back to this adapter. Each page is keyed by its userIdCrypted:
 * instantiateItem returns that id, and isViewFromObject matches it against the view. Live page
 * views are also held by position in pageViews, which destroyItem uses to find the view to remove.
 */
package com.elbeVia.utils.widgets;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.elbeVia.R;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.fragments.infoProfiles.ProfileView;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.utils.adapters.UsersAdapter;

import java.util.Objects;

public class ProfilePagerAdapter  extends PagerAdapter  implements ProfileView.ProfileLoader.OnProfileLoadListener {
    private final String TAG = "ProfilePagerAdapter";
    final UsersAdapter usersAdapter;
    private final BaseFragment fragment;
    private final Context context;
    private ProfileView.ProfileLoader profileLoader;
    /**
     * Views currently instantiated, keyed by adapter position; positions the pager has not created
     * or has destroyed are absent.
     */
    private final SparseArray<ProfileView> pageViews = new SparseArray<>();

    public ProfilePagerAdapter(Context context, BaseFragment fragment, UsersAdapter usersAdapter)
    {
        super();
        this.usersAdapter = usersAdapter;
        this.fragment = fragment;
        this.context = context;
        profileLoader = new ProfileView.ProfileLoader(fragment, this);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ProfileView pageView = (ProfileView) LayoutInflater.from(context).inflate(R.layout.profile_view, container, false);
        String userIdCrypted = usersAdapter.getUserIdCrypted(position);
        pageView.init(fragment, userIdCrypted, 0, usersAdapter, position, null, profileLoader);
        pageViews.put(position, pageView);
        container.addView(pageView);
        // The returned id is the page key that isViewFromObject compares with each view's own id.
        return userIdCrypted;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Looks up the view by position, so pageViews must still map this position to the view
        // created for it.
        container.removeView(pageViews.get(position));
        pageViews.remove(position);

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return Objects.equals(object, ((ProfileView)view).getUserIdCrypted());
    }

    @Override
    public void onProfileLoadResult(String userIdCrypted, @Nullable ProfileGson profile) {

    }

    public void remove(int position){
        // Only drops the cached view; the view stays in its container, and the count still follows
        // usersAdapter.
        if(position >= 0 && position < getCount()) {
            pageViews.remove(position);
        }

    }

    public void clear(){
        pageViews.clear();
    }

    @Override
    public int getCount() {
        return usersAdapter.getCount();
    }

    /**
     * Returns null for a position that is not currently instantiated.
     */
    public ProfileView getView(int position){
        return pageViews.get(position);
    }
}
