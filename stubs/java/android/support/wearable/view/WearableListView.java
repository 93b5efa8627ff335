/* Stand-in for the Wearable Support Library's WearableListView (not served), built on androidx RecyclerView: a vertical list that snaps its items to the center, reports taps on items (and on the empty region above the first item) to its ClickListener, and tells item views that implement OnCenterProximityListener when they reach or leave the center. */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class WearableListView extends RecyclerView {

    public interface ClickListener {
        void onClick(ViewHolder viewHolder);

        void onTopEmptyRegionClick();
    }

    public interface OnCenterProximityListener {
        void onCenterPosition(boolean animate);

        void onNonCenterPosition(boolean animate);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract static class Adapter extends RecyclerView.Adapter<ViewHolder> {
    }

    private ClickListener clickListener;
    private View centerView;
    private GestureDetector tapDetector;

    public WearableListView(Context context) {
        super(context);
        init(context);
    }

    public WearableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WearableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        new LinearSnapHelper().attachToRecyclerView(this);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(WearableListView.this::onItemClicked);
                if (view instanceof OnCenterProximityListener) {
                    ((OnCenterProximityListener) view).onNonCenterPosition(false);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (view == centerView) {
                    centerView = null;
                }
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onEmptyRegionTapped(e.getY());
                return false;
            }
        });
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void onItemClicked(View itemView) {
        RecyclerView.ViewHolder holder = getChildViewHolder(itemView);
        if (clickListener != null && holder instanceof ViewHolder) {
            clickListener.onClick((ViewHolder) holder);
        }
    }

    private void onEmptyRegionTapped(float y) {
        if (clickListener == null || getChildCount() == 0) {
            return;
        }
        View first = getChildAt(0);
        if (getChildAdapterPosition(first) == 0 && y < first.getTop()) {
            clickListener.onTopEmptyRegionClick();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        tapDetector.onTouchEvent(e);
        return super.onTouchEvent(e);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateCenterView(false);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        updateCenterView(true);
    }

    private void updateCenterView(boolean animate) {
        int middle = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2;
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - middle);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = child;
            }
        }
        if (nearest == centerView) {
            return;
        }
        if (centerView instanceof OnCenterProximityListener) {
            ((OnCenterProximityListener) centerView).onNonCenterPosition(animate);
        }
        if (nearest instanceof OnCenterProximityListener) {
            ((OnCenterProximityListener) nearest).onCenterPosition(animate);
        }
        centerView = nearest;
    }
}
