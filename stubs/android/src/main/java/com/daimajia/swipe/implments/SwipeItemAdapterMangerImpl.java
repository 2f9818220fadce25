/*
 * Keeps the set of open list positions and a map from each row layout on screen to the position it
 * shows, so that initialize and updateConvertView reapply a position's remembered open or closed
 * state, without animation, whenever a row view is bound. Each layout's swipe callbacks keep
 * openPositions in step. In Single mode, a row that starts opening closes every other shown row,
 * and onOpen and openItem leave only one position recorded.
 */
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the swipe library's item manager of list adapters (com.daimajia.swipe, not served).
 * It keeps which positions are open, so the open state follows the position when a row view is
 * recycled, and in Single mode a row that starts opening closes the others.
 */
public class SwipeItemAdapterMangerImpl implements SwipeItemMangerInterface {

    private final SwipeAdapterInterface adapter;
    private Attributes.Mode mode = Attributes.Mode.Single;
    private final Set<Integer> openPositions = new HashSet<>();
    /** The row views on screen, with the position each one shows. */
    private final Map<SwipeLayout, Integer> shownLayouts = new HashMap<>();

    public SwipeItemAdapterMangerImpl(SwipeAdapterInterface adapter) {
        this.adapter = adapter;
    }

    /**
     * Registers a new row view for the position.
     */
    public void initialize(View target, int position) {
        SwipeLayout layout = target.findViewById(adapter.getSwipeLayoutResourceId(position));
        layout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout swipeLayout) {
                if (mode == Attributes.Mode.Single) {
                    closeAllExcept(swipeLayout);
                }
            }

            @Override
            public void onOpen(SwipeLayout swipeLayout) {
                if (mode == Attributes.Mode.Single) {
                    openPositions.clear();
                }
                openPositions.add(shownLayouts.get(swipeLayout));
            }

            @Override
            public void onStartClose(SwipeLayout swipeLayout) {
            }

            @Override
            public void onClose(SwipeLayout swipeLayout) {
                openPositions.remove(shownLayouts.get(swipeLayout));
            }

            @Override
            public void onUpdate(SwipeLayout swipeLayout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout swipeLayout, float xvel, float yvel) {
            }
        });
        updateConvertView(target, position);
    }

    /**
     * Gives a recycled row view its new position and that position's open state.
     */
    public void updateConvertView(View target, int position) {
        SwipeLayout layout = target.findViewById(adapter.getSwipeLayoutResourceId(position));
        shownLayouts.put(layout, position);
        if (openPositions.contains(position)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    @Override
    public void openItem(int position) {
        if (mode == Attributes.Mode.Single) {
            openPositions.clear();
        }
        openPositions.add(position);
        for (Map.Entry<SwipeLayout, Integer> entry : new ArrayList<>(shownLayouts.entrySet())) {
            if (entry.getValue() == position) {
                entry.getKey().open(true);
            } else if (mode == Attributes.Mode.Single) {
                entry.getKey().close(true);
            }
        }
    }

    @Override
    public void closeItem(int position) {
        openPositions.remove(position);
        for (Map.Entry<SwipeLayout, Integer> entry : new ArrayList<>(shownLayouts.entrySet())) {
            if (entry.getValue() == position) {
                entry.getKey().close(true);
            }
        }
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        Integer kept = shownLayouts.get(layout);
        boolean keptOpen = openPositions.contains(kept);
        openPositions.clear();
        if (keptOpen) {
            openPositions.add(kept);
        }
        for (SwipeLayout shown : new ArrayList<>(shownLayouts.keySet())) {
            if (shown != layout) {
                shown.close(true);
            }
        }
    }

    @Override
    public void closeAllItems() {
        openPositions.clear();
        for (SwipeLayout shown : new ArrayList<>(shownLayouts.keySet())) {
            shown.close(true);
        }
    }

    @Override
    public List<Integer> getOpenItems() {
        return new ArrayList<>(openPositions);
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> open = new ArrayList<>();
        for (SwipeLayout shown : shownLayouts.keySet()) {
            if (shown.isOpened()) {
                open.add(shown);
            }
        }
        return open;
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        shownLayouts.remove(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return openPositions.contains(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return mode;
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        closeAllItems();
    }
}
