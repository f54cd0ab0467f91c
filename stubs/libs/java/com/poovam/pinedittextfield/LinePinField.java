// Stand-in for the unserved library PinEditTextField: only the members this app calls, written from its callers.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A digit field drawn as numberOfFields cells, each a line with its character above it. Input
 * is limited to numberOfFields characters and the cursor always stays at the end.
 */
public class LinePinField extends AppCompatEditText {
    private int numberOfFields = 6;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        setBackground(null);
        setCursorVisible(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setMaxLines(1);
        setMinHeight((int) (48 * density));
        applyLength();
    }

    public int getNumberOfFields() {
        return numberOfFields;
    }

    public void setNumberOfFields(int numberOfFields) {
        this.numberOfFields = Math.max(1, numberOfFields);
        applyLength();
        invalidate();
    }

    private void applyLength() {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(numberOfFields)});
        Editable text = getText();
        if (text != null && text.length() > numberOfFields) text.delete(numberOfFields, text.length());
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        Editable text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Editable text = getText();
        int filled = text == null ? 0 : text.length();
        int left = getPaddingLeft();
        float cell = (getWidth() - left - getPaddingRight()) / (float) numberOfFields;
        float gap = cell * 0.15f;
        float lineY = getHeight() - getPaddingBottom() - linePaint.getStrokeWidth();
        TextPaint tp = getPaint();
        tp.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = tp.getFontMetrics();
        float baseline = lineY - linePaint.getStrokeWidth() * 2 - fm.descent;
        for (int i = 0; i < numberOfFields; i++) {
            float x0 = left + i * cell + gap / 2;
            float x1 = x0 + cell - gap;
            // Filled cells and the next one to fill use the text colour, the rest the hint colour.
            linePaint.setColor(i <= filled && isFocused() || i < filled ? getCurrentTextColor() : getCurrentHintTextColor());
            canvas.drawLine(x0, lineY, x1, lineY, linePaint);
            if (i < filled) {
                String ch = String.valueOf(text.charAt(i));
                canvas.drawText(ch, (x0 + x1 - tp.measureText(ch)) / 2, baseline, tp);
            }
        }
    }
}
