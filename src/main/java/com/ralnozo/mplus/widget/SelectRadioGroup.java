package com.ralnozo.mplus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A row of radio buttons made from a list of texts (the show dates); tells its listener the index
 * of the one checked.
 */
public class SelectRadioGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {

    public interface ChecdChangeListener {
        void seletItem(int position);
    }

    private ChecdChangeListener mListener;
    /**
     * The index checked by the next setItem; each check updates it. It starts at the first button.
     */
    private int mSelectIndex = 0;

    public SelectRadioGroup(Context context) {
        this(context, null);
    }

    public SelectRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setOnCheckedChangeListener(this);
    }

    public void setListener(ChecdChangeListener listener) {
        mListener = listener;
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    /** The index to check; it is checked by the next setItem. */
    public void setSelectItem(int index) {
        mSelectIndex = index;
    }

    /** Makes one button per text and checks the selected index, which the listener is told of. */
    public void setItem(String[] items) {
        removeAllViews();
        if (items == null) {
            return;
        }
        for (String item : items) {
            RadioButton button = new RadioButton(getContext());
            button.setText(item);
            addView(button);
        }
        // An index past the new list leaves no button checked, and the listener is not called.
        if (mSelectIndex < items.length) {
            // checking the button itself reaches onCheckedChanged once (check(id) would call it twice)
            ((RadioButton) getChildAt(mSelectIndex)).setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The buttons get no ids here, so RadioGroup gives them generated ones; the index is found
        // by position among the children.
        int index = indexOfChild(findViewById(checkedId));
        // checkedId is -1 when the check is cleared. That finds no child and is ignored.
        if (index >= 0) {
            mSelectIndex = index;
            if (mListener != null) {
                mListener.seletItem(index);
            }
        }
    }
}
