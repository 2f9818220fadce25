/*
 * Base fragment that shows a swipe-to-refresh list with two toggle buttons, a no-data panel, a
 * progress frame, an optional filter header and one footer. Subclasses supply the adapter, the
 * data loading and the button behaviour through abstract hooks. onViewCreated runs the configure
 * hooks, loads data the first time only, attaches the adapter and then flushes work queued by
 * whenViewCreated. The show methods switch which of progress, list or no-data is visible, and they
 * do nothing while no view exists. The inner Volley listeners reset the loading flags and stop the
 * refresh spinner, and EventBus stays registered from onAttach to onDetach.
 */
package com.elbeVia.fragments.base;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elbeVia.R;
import com.elbeVia.databinding.FragmentBaselistBinding;
import com.elbeVia.databinding.LayoutListFooterBinding;
import com.elbeVia.databinding.ListHeaderFilterBinding;
import com.elbeVia.events.PartnerRemoveEvent;
import com.elbeVia.events.RecommendedPartnersEvent;
import com.elbeVia.gsonModels.messageModule.messages.MessageGson;
import com.elbeVia.utils.adapters.MessagesAdapter;
import com.elbeVia.utils.adapters.UsersAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Bundle key under which onSaveInstanceState stores the first visible row and onViewCreated
	 * reads it back.
	 */
	public final static String FIRST_LIST_POSITION = "firstListPosition";

	private static final String TAG = "BaseListFragment";

	protected final int PAGE_SIZE = 20;


	/**
	 * Checked by onRefresh, so a pull is ignored while a load is running.
	 */
	protected boolean isLoading;
	/**
	 * When false, the next onViewCreated calls loadData; ErrorListener sets it back to false so a
	 * failed load is retried on the next view creation.
	 */
	protected boolean isLoaded;
	/**
	 * Which toggle button is selected: false means btn1 (left), true means btn2 (right); it
	 * outlives the view, so updateButtons restores the selection.
	 */
	protected boolean right;
	/**
	 * True only between onViewCreated and onDestroyView; the show methods and whenViewCreated test
	 * it before touching views.
	 */
	protected boolean viewCreatedComplete;
	protected boolean isWithTabs;
	protected long moveDuration;
	/**
	 * Row to restore; setAdapter resets it to -1 once used, and showListView scrolls only for
	 * values above 0.
	 */
	protected int firstListPosition;

	/**
	 * Root of the filter header binding, set to null in onDestroyView and taken again from the new
	 * binding in onCreateView.
	 */
	protected View filterHeader;

	protected FragmentBaselistBinding binding;
	protected LayoutListFooterBinding footerBinding;
	protected ListHeaderFilterBinding headerFilterBinding;

	/**
	 * Work queued before the view exists, mapped to its delay in milliseconds; being keyed by
	 * Runnable, queuing the same instance twice keeps only the last delay.
	 */
	protected ArrayMap<Runnable, Long> whenViewCreatedRunnables = new ArrayMap<>();


	protected AdapterView.OnItemClickListener onItemClick;

	public LinearLayout getLnButtons() {
		return binding.lnButtons;
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	public void setLoaded(boolean isLoaded) {
		this.isLoaded = isLoaded;
	}

	public void setWithTabs(boolean isWithTabs) {
		this.isWithTabs = isWithTabs;
	}

	abstract protected void configureUpperButtons();

	abstract protected void configureNoData();

	abstract protected void configureVariables();

	public abstract void loadData();

	abstract protected void reload();

	public abstract void leftButtonClick();

	public abstract void rightButtonClick();

	abstract protected ListAdapter getAdapter();

	abstract protected void onListItemClick(AdapterView<?> parent, View view, int position);

	/**
	 * Override this method in order to do animation after removal of items.
	 * Don't forget to clear adapter of removed items before data set change!
	 * 
	 * @param adapter
	 * @param ids
	 *            of removed items
	 */
	@SuppressWarnings("WeakerAccess")
	public void animateRemoval(UsersAdapter adapter, Long... ids) {
		for (Long id : ids) {
			// Items are removed first and the adapter is notified once after the loop.
			adapter.removeItem(id);
		}
		adapter.notifyDataSetChanged();
	}

	public void animateRemovalMsg(MessagesAdapter adapter, Long partnerId) {
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each message's partner user id is parsed from a string and compared with the removed
			// partner id; a non-numeric id makes Long.parseLong throw.
			MessageGson message = (MessageGson) getAdapter().getItem(i);
			long messageUserId = Long.parseLong(message.partner.userId);
			if (partnerId == messageUserId) {
				Log.d(TAG, "removed messageId " + message.getId() + " triggered by remove userId " + partnerId);
				adapter.removeItem(message.getId());
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void setAdapter(UsersAdapter listAdapter) {

		if (getListView() == null)
			return;

		ListAdapter adapter = getListView().getAdapter();
		// ListView wraps its adapter when header or footer views are present, so the inner adapter
		// is unwrapped before it is compared with the new one.
		if (adapter instanceof WrapperListAdapter) {
			adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
		}
		// detach old adapter
		if (adapter != listAdapter && adapter instanceof UsersAdapter) {
			((UsersAdapter) adapter).onDetachView();
		}

		if (getListView().getFooterViewsCount() == 0)
			getListView().addFooterView(getFooter());
		// The adapter is swapped and attached only when it differs, so calling this again with the
		// same adapter keeps the list's state.
		if (adapter != listAdapter) {
			getListView().setAdapter(listAdapter);
			// attach new adapter
			listAdapter.onAttachView(getListView(), getFooter());
		}
		listAdapter.updateFooter();

		// The progress frame is left up until the adapter reports loaded; for example, 35 items
		// with firstListPosition 12 shows the list at row 12, and 0 items shows the no-data panel.
		// The reset to -1 keeps later calls from jumping back.
		if (listAdapter.isLoaded()) {
			if (listAdapter.getCount() > 0) {
				showListView(firstListPosition);
			} else {
				showNoData();
			}
			firstListPosition = -1;
		}

	}

	public void setListItemClickable() {
		if (getListView() != null) {
			getListView().setOnItemClickListener(onItemClick);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		binding = FragmentBaselistBinding.inflate(getLayoutInflater(), container, false);
		// The header is inflated against the list for its layout params but not attached;
		// setFilterHeader adds it.
		headerFilterBinding = ListHeaderFilterBinding.inflate(getLayoutInflater(), binding.list, false);


		// Restores the button selection from the right flag, which survives view recreation.
		updateButtons();

		moveDuration = getResources().getInteger(R.integer.fragment_transition_duration);

		onItemClick = (parent, view, position, id) -> {
			Log.d(TAG, "onItemClick");
			if (parent != null && view != null) {
				// The position is shifted past header rows: with the filter header shown, the
				// third data row arrives as position 3 and is passed on as 2.
				onListItemClick(parent, view, position - binding.list.getHeaderViewsCount());
			}
		};

		// init PTR layout
		binding.ptrLayout.setOnRefreshListener(this);
		binding.ptrLayout.setColorSchemeResources(R.color.red_actionbar_bg, R.color.black);
		// progress bar color
		binding.progressBar.getIndeterminateDrawable().setColorFilter(
				new PorterDuffColorFilter(0xFFBA0000,
						PorterDuff.Mode.SRC_IN));

			// The footer is added as not selectable, so taps on it are not delivered as item
			// clicks.
			binding.list.addFooterView(getFooter(), null, false);
			binding.list.setFooterDividersEnabled(true);

		binding.list.setOnItemClickListener(onItemClick);
		binding.list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// Pull-to-refresh is enabled only when the first row is at index 0 with its top at
				// 0; an empty list keeps it disabled.
				boolean enabled = false;
				if (binding.list.getChildCount() > 0) {
					boolean firstItemVisible = binding.list.getFirstVisiblePosition() == 0;
					boolean topOfFirstItemVisible = binding.list.getChildAt(0).getTop() == 0;
					enabled = firstItemVisible && topOfFirstItemVisible;
				}

				binding.ptrLayout.setEnabled(enabled);
			}
		});

		if (filterHeader == null) {
			filterHeader = headerFilterBinding.getRoot();
		}


		binding.btn1.setOnClickListener(this::onClick);
		binding.btn2.setOnClickListener(this::onClick);
		binding.btnBrowsePartners.setOnClickListener(this:: onClick);


		return binding.getRoot();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Without a view, the position recorded in onDestroyView is saved instead.
		if (getListView() != null) {
			firstListPosition = getListView().getFirstVisiblePosition();
		}
		outState.putInt(FIRST_LIST_POSITION, firstListPosition);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewCreatedComplete = true;

		configureUpperButtons();
		configureNoData();
		configureVariables();

		// The flag is set right after the request starts, not on its response.
		if (!isLoaded()) {
			loadData();
			isLoaded = true;
		}

		// A restored position replaces the one kept from onDestroyView.
		if (savedInstanceState != null) {
			// retrieve list instance state and fragment specific data
			firstListPosition = savedInstanceState.getInt(FIRST_LIST_POSITION);
		}
		ListAdapter adapter = getAdapter();
		// Only UsersAdapter instances are wired here; other adapter types are left to the
		// subclass.
		if (adapter instanceof UsersAdapter) {
			setAdapter((UsersAdapter) adapter);
		}

		// The queue is copied and cleared before running, so the loop does not iterate a map that
		// the queued work may change; entries with a delay above 0 are posted to the view, the
		// rest run at once.
		SimpleArrayMap<Runnable, Long> whenViewCreatedRunnablesCopy = new SimpleArrayMap<>(whenViewCreatedRunnables);
		whenViewCreatedRunnables.clear();
		int size = whenViewCreatedRunnablesCopy.size();
		for (int i = 0; i < size; i++) {
			if (whenViewCreatedRunnablesCopy.valueAt(i) > 0) {
				view.postDelayed(whenViewCreatedRunnablesCopy.keyAt(i), whenViewCreatedRunnablesCopy.valueAt(i));
			} else {
				whenViewCreatedRunnablesCopy.keyAt(i).run();
			}
		}
	}

	public boolean isLoading() {
		return isLoading;
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	public void showNoData() {
		if (!viewCreatedComplete) {
			return;
		}
		binding.frameProgress.setVisibility(View.GONE);
		binding.lnNoData.setVisibility(View.VISIBLE);
		binding.ptrLayout.setVisibility(View.GONE);
	}

	public void showListView(int firstListPosition) {
		if (!viewCreatedComplete) {
			return;
		}
		binding.frameProgress.setVisibility(View.GONE);
		binding.lnNoData.setVisibility(View.GONE);
		// Positions 0 and -1 leave the scroll where it is.
		if (firstListPosition > 0) {
			binding.list.setSelection(firstListPosition);
		}
		binding.ptrLayout.setVisibility(View.VISIBLE);

	}

	public void showStartLoading() {
		if (!viewCreatedComplete) {
			return;
		}
		binding.frameProgress.setVisibility(View.VISIBLE);
		binding.lnNoData.setVisibility(View.GONE);
		binding.ptrLayout.setVisibility(View.GONE);

	}

	public View getFooter() {
		// Inflated once per view and reused until that view is destroyed.
		if (footerBinding == null) {
			// Inflated against the list for layout params; footerBinding is cleared in
			// onDestroyView so the next view gets a fresh footer.
			footerBinding = LayoutListFooterBinding.inflate(getLayoutInflater(), getListView(), false);
		}
		return footerBinding.getRoot();
	}

	public ListView getListView() {
		return binding.list;
	}

	public SwipeRefreshLayout getSwipeRefreshLayout() {
		return binding.ptrLayout;
	}

	public void setLeftClick() {
		right = false;
	}

	protected void setRightClick() {
		right = true;
	}

	public boolean isLeftClicked() {
		return !right;
	}

	public boolean isRightClicked() {
		return right;
	}

	public void updateButtons() {
		// Both buttons follow the single right flag, so exactly one is selected.
		binding.btn1.setSelected(isLeftClicked());
		binding.btn2.setSelected(isRightClicked());

	}

	public void onClick(View v) {
		// The flag is set before the subclass callback runs, so that callback already sees the new
		// selection; the browse button posts an event and leaves the selection unchanged.
		if (v.getId() == R.id.btn_1) {
			setLeftClick();
			leftButtonClick();
		} else if (v.getId() == R.id.btn_2) {
			setRightClick();
			rightButtonClick();
		} else if (v.getId() == R.id.btn_browse_partners) {
			EventBus.getDefault().post(new RecommendedPartnersEvent());
		}

		updateButtons();
	}

	protected void setNoDataResources(int imgId, String header, String message) {
		binding.img.setImageResource(imgId);
		binding.tvHeader.setText(header);
		binding.tvMessage.setText(message);
	}

	protected void setButtonText(String btn1Text, String btn2Text) {
		binding.btn1.setText(btn1Text);
		binding.btn2.setText(btn2Text);
	}

	protected void setFilterHeader(int filterText) {
		if (getListView() != null && filterHeader != null) {
			// Removing first keeps the header from being added twice; a filterText of 0 hides it,
			// any other value is used as a string resource id.
			getListView().removeHeaderView(filterHeader);
			if (filterText != 0) {
				headerFilterBinding.textView.setText(filterText);
				getListView().addHeaderView(filterHeader, null, false);
			}
		}
	}

	protected void whenViewCreated(Runnable runnable, long delay) {
		// With a view present the runnable is posted after delay or run at once; otherwise it
		// waits in whenViewCreatedRunnables until onViewCreated.
		if (viewCreatedComplete) {
			if (delay > 0) {
				getView().postDelayed(runnable, delay);
			} else {
				runnable.run();
			}
		} else {
			whenViewCreatedRunnables.put(runnable, delay);
		}
	}

	@Subscribe
	public void onPartnerRemoveEvent(PartnerRemoveEvent event) {
		// The adapter type is chosen when the event arrives, while the lambda reads getAdapter
		// again when it runs one second after the view exists.
		if(getAdapter() instanceof MessagesAdapter){
			whenViewCreated(() -> animateRemovalMsg(((MessagesAdapter) getAdapter()), event.getPartnerId()), 1000);

		} else {
			whenViewCreated(() -> animateRemoval((UsersAdapter) getAdapter(), event.getPartnerId()), 1000);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewCreatedComplete = false;
		// Kept so onSaveInstanceState can still store the position after the view is gone.
		firstListPosition = getListView().getFirstVisiblePosition();
		filterHeader = null;
		footerBinding = null;
	}

	@Override
	public void onRefresh() {
		if (!isLoading()) {
			reload();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// EventBus throws if an object is registered twice, so registration is guarded.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDetach() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDetach();
	}

	@Override
	public ActionBar getActionBar() {
		ActionBar actionBar = super.getActionBar();
		return actionBar;
	}

	@Override
	public void getActionBarOptions(Context context, ActionBarOptions options) {

	}

	public class ErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Both flags are cleared so the next onViewCreated loads again; processError gets the
			// first chance, then handleVolleyError runs with 0 and null.
			setLoading(false);
			setLoaded(false);
			boolean processed = processError(error);
			if (!processed) {
				handleVolleyError(error, 0, null);
			}
			if (getSwipeRefreshLayout() != null) {
				getSwipeRefreshLayout().setRefreshing(false);
			}

		}

		/**
		 * Override to process Error.
		 * 
		 * @param error
		 * @return <code>true</code> if error is already processed. Default
		 *         error handler will not be called.
		 */
		protected boolean processError(VolleyError error) {
			return false;
		}

	}

	public abstract class ResponseListener<T> implements Response.Listener<T> {

		@Override
		public void onResponse(T response) {
			// The boolean from processResponse is not used; the loading flags change only when
			// isCurrent accepts the response, while the spinner is stopped in every case.
			processResponse(response);
			if (isCurrent(response)) {
				setLoading(false);
				setLoaded(true);
			}
			if (getSwipeRefreshLayout() != null) {
				getSwipeRefreshLayout().setRefreshing(false);
			}
		}

		protected abstract boolean processResponse(T response);

		/**
		 * return <code>true</code> if response is for the latest request, not
		 * for i.e. pull2refresh - older request. Note that isLoaded field is
		 * only set updated if this method returns <code>true</code>!
		 * 
		 * @return <code>true</code> if response is for the latest request,
		 * @param response
		 */
		public abstract boolean isCurrent(T response);

	}

}
