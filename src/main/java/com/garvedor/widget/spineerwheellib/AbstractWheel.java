/*
 * Adapts NumberPicker to a wheel API. setViewAdapter loads the adapter's texts as displayed values
 * over 0..n-1. Two listener lists receive value changes and scroll starts and ends, forwarded from
 * NumberPicker's own single listeners. setCurrentItem notifies the changing listeners itself,
 * because NumberPicker's setValue does not fire its value-change listener.
 */
package com.garvedor.widget.spineerwheellib;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.garvedor.widget.spineerwheellib.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items on Android's NumberPicker. A turn by the user or by setCurrentItem reaches the
 * changing listeners; the scrolling listeners hear when a turn starts and ends.
 */
public class AbstractWheel extends NumberPicker {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocking descendant focus keeps the inner EditText from taking focus and opening the
        // keyboard, so items are chosen only by turning the wheel.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker holds only one value-change listener, so this one is installed here and
        // fans out to every changing listener.
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyChangingListeners(oldVal, newVal);
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                for (OnWheelScrollListener listener : scrollingListeners) {
                    // SCROLL_STATE_IDLE means finished, and both touch scroll and fling count as
                    // started. A touch followed by a fling therefore reports started twice before
                    // finished.
                    if (scrollState == SCROLL_STATE_IDLE) {
                        listener.onScrollingFinished(AbstractWheel.this);
                    } else {
                        listener.onScrollingStarted(AbstractWheel.this);
                    }
                }
            }
        });
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        String[] texts = adapter.getItemTexts();
        // The displayed values are cleared first because, when the range grows, NumberPicker could
        // index an old, shorter array past its end.
        setDisplayedValues(null);
        setMinValue(0);
        // The adapter needs at least one item, or the max falls to -1, below the min of 0. For
        // example, three texts give values 0..2.
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        // NumberPicker takes a text size and colour from Android 10 on; older ones keep theirs.
        if (Build.VERSION.SDK_INT >= 29) {
            setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, adapter.getTextSize(), getResources().getDisplayMetrics()));
            setTextColor(adapter.getTextColor());
        }
        // The typeface is set on the inner EditText children, the views that draw the selected
        // text.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                ((EditText) getChildAt(i)).setTypeface(adapter.getTextTypeface());
            }
        }
    }

    public void setCurrentItem(int index) {
        int old = getValue();
        setValue(index);
        // setValue clamps or wraps an out-of-range index, so listeners get the value actually
        // taken, and they are skipped when nothing changed.
        if (old != getValue()) {
            notifyChangingListeners(old, getValue());
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** NumberPicker always shows three items. */
    public void setVisibleItems(int count) {
    }

    public void setCyclic(boolean cyclic) {
        // NumberPicker applies wrapping only when there are more items than the three it shows,
        // and keeps it off for shorter lists.
        setWrapSelectorWheel(cyclic);
    }

    /** NumberPicker's turns keep their own easing. */
    public void setInterpolator(Interpolator interpolator) {
    }
}
