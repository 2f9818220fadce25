/*
 * Keeps named lists in a static registry, so every caller asking for the same id gets the same
 * instance; obtain() finds or creates a list and stamps it as recently used. Writes notify
 * registered DataSetObservers. removeList, removeAllLists and trimMemory clear lists, tell their
 * Listeners through onListRecycled and drop them from the registry. Each list also records pending
 * per-position edits (item id plus change status) in two sparse arrays that always get the same
 * keys together, under a lock on changedItemStatus.
 */
package com.elbeVia.utils.adapters;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SharedList<T> {


    private final ArrayList<T> list = new ArrayList<>();
    final SharedList<T>.ListObservable observable = new ListObservable();
    private final ArrayList<Listener> listeners = new ArrayList<>();
    private final SparseArray<Long> changedItemIds = new SparseArray<>();
    private final SparseIntArray changedItemStatus = new SparseIntArray();
    private boolean finished;
    private boolean hasMoreItems;
    private String id;
    /**
     * Holds every list built by the constructor, keyed by its id; entries leave only through
     * removeList, removeAllLists or trimMemory.
     */
    public static final ArrayMap<String, SharedList> sharedListArrayMap = new ArrayMap<>();
    private static final String TAG = "SharedList";

    @Nullable
    private String cacheHint;


    public interface Listener {
        void onListRecycled(SharedList list);
    }

    /**
     * The constructor is private and throws on an id already in the registry, so obtain() is the
     * way to get a list; a new list starts finished and assumes more items exist.
     */
    private SharedList(String uniqueId) {
        finished = true;
        hasMoreItems = true;
        if(sharedListArrayMap.get(uniqueId) != null) {
            throw new IllegalStateException("Cannot create list with ID " + uniqueId +", since a list with this ID already exists. Use obtain() to try to get the existing list before creating a new one.");
        }

        this.id = uniqueId;
        sharedListArrayMap.put(uniqueId, this);
    }

    public static <T> SharedList<T> obtain(String uniqueId) {
        SharedList<T> l;
        if (sharedListArrayMap.get(uniqueId) == null) {
            l = new SharedList<>(uniqueId);
        } else {
            l = sharedListArrayMap.get(uniqueId);
        }
        // Stamping on every obtain counts a reused list as recent, so trimMemory keeps it.
        return l.markUsed();
    }

    public static void removeAllLists() {
        for(SharedList list : sharedListArrayMap.values()) {
            if(list != null) {
                // clear() sends notifyInvalidated to any observers still attached before listeners
                // hear that the list was recycled.
                list.clear();
                list.notifyRecycled();
            }
        }
        sharedListArrayMap.clear();
    }

    public static void removeList(String uniqueId) {
        SharedList list = sharedListArrayMap.get(uniqueId);
        if (list != null) {
            // This only logs a warning; the list is still cleared and removed.
            if(list.observable.hasObservers()) {
                Log.w(TAG, "shared list " + uniqueId + " is being removed and still has " +
                        "observers");
            }
            list.clear();
            list.notifyRecycled();
        }
        sharedListArrayMap.remove(uniqueId);
    }

    private void notifyRecycled() {
        // Iterating over a copy lets a listener call removeListener from inside its callback
        // without breaking the loop.
        ArrayList<Listener> listeners = new ArrayList<>(this.listeners);
        for(Listener l : listeners) {
            l.onListRecycled(this);
        }
    }

    public static void trimMemory() {
        // Two lists are always kept, so with fewer than three there is nothing to remove.
        if(sharedListArrayMap.size() < 3) return;

        ArrayList<SharedList> lists = new ArrayList<>(sharedListArrayMap.values());
        Collections.sort(lists, new Comparator<SharedList>() {
            @Override
            public int compare(SharedList sharedList, SharedList t1) {
                // The sort puts the newest lastUsed first; for stamps 100, 300 and 200 the order
                // becomes 300, 200, 100, so only the list stamped 100 is removed.
                return (int) (t1.lastUsed - sharedList.lastUsed);
            }
        });
        // two last used lists will be always retained
        for(int i = 2; i < lists.size(); i++) {
            SharedList list = lists.get(i);
            removeList(list.getId());
        }

    }

    public String getId() {
        return id;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Set to true by add, set and clear, so it stays false only until the list is first written.
     */
    boolean initialized;

    // last used timestamp for memory trimming
    private long lastUsed;

    protected SharedList<T> markUsed() {
        this.lastUsed = System.currentTimeMillis();
        return this;
    }

    public SharedList registerObserver(DataSetObserver observer) {
        this.observable.registerObserver(observer);
        return this;
    }
    public SharedList unregisterObserver(DataSetObserver observer) {
        try {
            // DataSetObservable throws when the observer was never registered; ignoring that lets
            // unregister be called more than once.
            this.observable.unregisterObserver(observer);
        } catch (IllegalStateException e) {
            // nothing
        }
        return this;
    }
    public SharedList add(T item) {
        this.initialized = true;
        this.list.add(item);
        markUsed();
        observable.notifyChanged();
        return this;
    }
    public SharedList add(Collection<T> items, int startPosition, int endPosition) {
        this.initialized = true;
        final int size = list.size();
        if(startPosition >= size) {
            list.addAll(items);
        } else {
            // endPosition is used as the number of elements to replace, capped at the end of the
            // list: with size 10, start 8 and endPosition 5, only 2 elements are removed at index
            // 8 before the items are inserted there. A start at or past the size appends the items
            // instead.
            final int elementCountToBeReplaced = size < startPosition + endPosition ? size - startPosition : endPosition;
            for(int i=0; i<elementCountToBeReplaced; i++) {
                list.remove(startPosition);
            }
            list.addAll(startPosition, items);
        }

        markUsed();
        observable.notifyChanged();
        return this;
    }

    public SharedList set(Collection<T> items) {
        this.initialized = true;
        this.list.clear();
        this.list.addAll(items);
        markUsed();
        observable.notifyChanged();
        return this;
    }

    public SharedList set(List<T> items) {
        this.initialized = true;
        this.list.clear();
        this.list.addAll(items);
        markUsed();
        observable.notifyChanged();
        return this;
    }
    /**
     * Clearing notifies invalidated rather than changed.
     */
    public SharedList clear() {
        this.initialized = true;
        this.list.clear();
        observable.notifyInvalidated();
        return this;
    }
    /**
     * Unlike the other add methods, this one does not update lastUsed.
     */
    public SharedList add(int index, T item) {
        this.initialized = true;
        this.list.add(index, item);
        observable.notifyChanged();
        return this;
    }

    public ArrayList<T> getList() {
        // This is the live backing list, so edits made through it send no notification to
        // observers.
        return this.list;
    }

    public int size() {
        return this.list.size();
    }

    public T get(int index) {
        markUsed();
        // An index past the end returns null, while a negative index still reaches ArrayList.get
        // and throws.
        return index < this.list.size() ? this.list.get(index) : null;
    }

    public synchronized boolean hasMore() {
        return hasMoreItems;
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    public synchronized SharedList<T> setFinished(boolean finished) {
        this.finished = finished;
        return this;
    }

    public synchronized SharedList<T> setHasMoreItems(boolean hasMoreItems) {
        this.hasMoreItems = hasMoreItems;
        return this;
    }

    public void remove(int index) {
        list.remove(index);
        // Removing the last element notifies invalidated, the same as clear(); other removals
        // notify changed.
        if(list.isEmpty()) {
            notifyDataSetInvalidated();
        } else {
            notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged() {
        this.observable.notifyChanged();
    }

    public void notifyDataSetInvalidated() {
        this.observable.notifyInvalidated();
    }

    public void notifyItemChanged(int position, long id, @ChangeStatus int status) {
        synchronized (changedItemStatus) {
            // Keyed by list position, so a second call for the same position overwrites the
            // earlier id and status.
            changedItemStatus.put(position, status);
            changedItemIds.put(position, id);
        }

        notifyDataSetChanged();
    }

    public void resetChanges() {
        synchronized (changedItemStatus) {
            changedItemIds.clear();
            changedItemStatus.clear();
        }
    }

    public boolean hasPendingChanges() {
        synchronized (changedItemStatus) {
            return changedItemStatus.size() > 0;
        }
    }

    public int getChangedItemSize() {
        synchronized (changedItemStatus) {
            return changedItemStatus.size();
        }
    }

    public Long[] getDeletedItemIds() {
        synchronized (changedItemStatus) {
            // Index i in both sparse arrays refers to the same position, because every write puts
            // or deletes the same key in both and keys are kept sorted.
            int size = changedItemStatus.size();
            ArrayList<Long> deletedIds = new ArrayList<>();
            for(int i=0; i<size; i++) {
                if(changedItemStatus.valueAt(i) == CHANGE_ITEM_DELETED) {
                    deletedIds.add(changedItemIds.valueAt(i));
                }
            }
            return deletedIds.toArray(new Long[deletedIds.size()]);
        }
    }

    public int getChangedItemPosition(int index) {
        synchronized (changedItemStatus) {
            // index runs from 0 to getChangedItemSize() - 1 and is an entry index, not a list
            // position.
            return changedItemStatus.keyAt(index);
        }
    }

    public long getChangedItemId(int index) {
        synchronized (changedItemStatus) {
            return changedItemIds.valueAt(index);
        }
    }

    public void cancelItemChanged(int position) {
        synchronized (changedItemStatus) {
            changedItemIds.delete(position);
            changedItemStatus.delete(position);
        }
    }

    public void cancelItemChanged(long id) {
        synchronized (changedItemStatus) {
            // compare by value, boxed ids are not always the same instance
            int position = -1;
            for (int i = 0; i < changedItemIds.size(); i++) {
                Long value = changedItemIds.valueAt(i);
                // Only the first entry with this id is cancelled.
                if (value != null && value == id) {
                    position = i;
                    break;
                }
            }
            if (position < 0) return;
            // The loop found an entry index, but delete() needs the position key.
            position = changedItemIds.keyAt(position);
            changedItemIds.delete(position);
            changedItemStatus.delete(position);
        }
    }

    public int getChangedItemStatus(int index) {
        return changedItemStatus.valueAt(index);
    }

    public void addListener(Listener listener) {
        // Duplicates are refused, so each listener gets onListRecycled once per recycle.
        if(listeners.contains(listener)) return;
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Nullable
    public String getCacheHint() {
        return cacheHint;
    }

    public void setCacheHint(@Nullable String cacheHint) {
        // TextUtils.equals treats two nulls as equal; any real change empties the list and
        // invalidates observers so data loaded for the old hint is not shown.
        if(TextUtils.equals(this.cacheHint, cacheHint)) return;
        this.cacheHint = cacheHint;
        clear();
    }

    /**
     * Status values passed to notifyItemChanged; getDeletedItemIds selects entries with
     * CHANGE_ITEM_DELETED.
     */
    public static final int CHANGE_ITEM_CHANGED = 1;
    public static final int CHANGE_ITEM_ADDED = 2;
    public static final int CHANGE_ITEM_DELETED = 3;

    @IntDef({CHANGE_ITEM_ADDED, CHANGE_ITEM_DELETED, CHANGE_ITEM_CHANGED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChangeStatus {}

    private class ListObservable extends DataSetObservable {
        public boolean hasObservers() {
            // mObservers is the protected observer list that DataSetObservable inherits, exposed
            // here so removeList can warn.
            return !mObservers.isEmpty();
        }
    }
}
