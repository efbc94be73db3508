/*
 * Uses an EditText to hold and edit the text but draws it itself. The length filter caps the input
 * at PASSWORD_LENGTH characters, and the TextWatcher redraws and notifies the listener on every
 * edit. onDraw paints the outline, the cell dividers and one mark per character. setPassword and
 * clearPassword go through setText, so they fire the same watcher and listener calls as typing.
 * passwordVisible chooses between showing the digits and showing dots.
 */
package com.zalvonix.honey.widget.passwordBox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * 格子密码框: an input of PASSWORD_LENGTH digits drawn as a row of cells, a dot (or the digit when
 * shown) in each filled cell. The listener hears every change and the moment all cells are filled.
 */
public class GridPasswordView extends EditText implements PasswordView {
    public interface OnPasswordChangedListener {
        void onChanged(String psw);

        void onMaxLength(String psw);
    }

    /**
     * Sets the length filter, the number of cells drawn and the length at which onMaxLength fires.
     */
    private static final int PASSWORD_LENGTH = 6;

    private OnPasswordChangedListener onPasswordChangedListener;
    private boolean passwordVisible;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // LengthFilter also truncates longer text passed to setPassword: eight characters keep
        // only the first six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        // Replaces the EditText's default background, so only the grid drawn in onDraw shows.
        setBackgroundColor(Color.TRANSPARENT);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#cccccc"));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The redraw comes first, so the cells show the new text even when no listener is
                // set.
                invalidate();
                if (onPasswordChangedListener == null) {
                    return;
                }
                String psw = s.toString();
                onPasswordChangedListener.onChanged(psw);
                // onChanged always fires first. onMaxLength follows whenever the text has exactly
                // six characters, so deleting one and retyping it fires onMaxLength again.
                if (psw.length() == PASSWORD_LENGTH) {
                    onPasswordChangedListener.onMaxLength(psw);
                }
            }
        });
    }

    @Override
    public void setPasswordVisibility(boolean toShow) {
        passwordVisible = toShow;
        invalidate();
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener onPasswordChangedListener) {
        this.onPasswordChangedListener = onPasswordChangedListener;
    }

    @Override
    public void clearPassword() {
        setText("");
    }

    @Override
    public void setPassword(String password) {
        setText(password);
    }

    @Override
    public String getPassWord() {
        return getText().toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 格子是正方形, unless the layout fixes the height
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // A layout that fixes the height keeps it. Otherwise the height is width / 6, so 600
            // px wide gives 100 px and every cell is square.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() / PASSWORD_LENGTH);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the EditText's own text and cursor are not drawn. The
        // grid is all that shows.
        float half = linePaint.getStrokeWidth() / 2;
        // Insetting by half the stroke width keeps the outer lines fully inside the view instead
        // of half clipped at its edges.
        box.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRect(box, linePaint);
        // A 600 px view with a 2 px stroke gives a 598 px box and cells of about 99.7 px.
        float cell = box.width() / PASSWORD_LENGTH;
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            canvas.drawLine(box.left + cell * i, box.top, box.left + cell * i, box.bottom, linePaint);
        }

        String psw = getPassWord();
        float centerY = box.centerY();
        for (int i = 0; i < psw.length(); i++) {
            // The center of cell i. For i = 0 it lies half a cell right of the box's left edge.
            float centerX = box.left + cell * i + cell / 2;
            if (passwordVisible) {
                canvas.drawText(psw.substring(i, i + 1), centerX, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            } else {
                // The dot radius is an eighth of the cell width, so it scales with the view.
                canvas.drawCircle(centerX, centerY, cell / 8, textPaint);
            }
        }
    }
}
