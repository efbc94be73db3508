package com.mellabex.baby;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an EditText at most maxLength characters long: text past the limit is cut off and the
 * MaxBeyond listener is told.
 */
public class LimitLengthUtil implements TextWatcher
{
    public interface MaxBeyond
    {
        void beyondEvent();
    }

    private final EditText editText;
    private final int maxLength;
    private MaxBeyond maxBeyond;

    public LimitLengthUtil(EditText editText, int maxLength)
    {
        this.editText = editText;
        this.maxLength = maxLength;
    }

    public void setMaxBeyond(MaxBeyond maxBeyond)
    {
        this.maxBeyond = maxBeyond;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        if (s.length() > maxLength)
        {
            // Deleting calls this watcher once more, with the text now at the limit.
            s.delete(maxLength, s.length());
            editText.setSelection(s.length());
            if (maxBeyond != null)
            {
                maxBeyond.beyondEvent();
            }
        }
    }
}
