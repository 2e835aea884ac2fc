/*
 * Adapter view that creates every item view at once when the adapter is set and keeps them all as
 * children. Touches go to a gesture detector: drags add to a shared scroll offset and request
 * layout, and taps are matched against the children's current bounds. Layout measures each child
 * at the list's height, clamps the offset to the content width and places the children side by
 * side, shifted left by it.
 */
package com.evnovia.womenandmenpolicesuit.policephotomaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's views out left to right, each as high as the list, and scrolls sideways
 * when dragged. A tap on an item calls the item click listener with that item's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private int scrollOffset;
    private final GestureDetector gestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event lets the detector go on to report scrolls and
                // taps for the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current one, so dragging left gives a
                // positive step, raises the offset and moves the items left.
                scrollOffset += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A child's index is its adapter position, because setAdapter adds one child per
                // item in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Only x is compared, since every child spans the full height; the right edge
                    // is excluded, so a point on a shared border picks the item to its right.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // A new adapter always starts scrolled to its first item.
        scrollOffset = 0;
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No views are recycled, and every item is built here; true suppresses a layout
            // request for each add, and the single request after the loop covers them all.
            addViewInLayout(adapter.getView(i, null, this), i, generateDefaultLayoutParams(), true);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Items wrap their width and fill the height, though onLayout measures them itself.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The width is left open so each item takes its natural width, and the height is
            // exact, so an image view that adjusts its bounds derives its width from that height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            contentWidth += child.getMeasuredWidth();
        }
        // The offset stays between the first item at the left edge and the last at the right.
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentWidth - (right - left)));
        // Example: three items 200 wide in a list 500 wide give a content width of 600, so the
        // offset stays in 0 to 100; at 100 the children sit at -100, 100 and 300. Content narrower
        // than the list gives a negative bound, which max turns into 0.
        int x = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result decides whether this view keeps the rest of the gesture.
        return gestureDetector.onTouchEvent(event);
    }
}
