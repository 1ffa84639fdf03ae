package com.evvaria.dental.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evvaria.dental.user.R;

/**
 * TextView that shows only the first trimLength characters of a longer text, followed by the
 * collapsed label. A tap shows the whole text with the expanded label, and another tap trims it
 * again.
 */
public class ExpandTextView extends TextView implements View.OnClickListener {
    private CharSequence text;
    private BufferType bufferType;
    private boolean collapsed = true;
    private int trimLength;
    private String trimCollapsedText;
    private String trimExpandedText;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView);
        trimLength = array.getInt(R.styleable.ExpandTextView_trimLength, 100);
        trimCollapsedText = array.getString(R.styleable.ExpandTextView_trimCollapsedText);
        trimExpandedText = array.getString(R.styleable.ExpandTextView_trimExpandedText);
        array.recycle();
        if (trimCollapsedText == null) {
            trimCollapsedText = "展开";
        }
        if (trimExpandedText == null) {
            trimExpandedText = "收起";
        }
        setOnClickListener(this);
        // The text set by the super constructor was shown untrimmed, since the limits were not
        // read yet.
        showText();
    }

    /**
     * Keeps the whole text and shows it trimmed or whole, as the current state says.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        bufferType = type;
        showText();
    }

    private void showText() {
        CharSequence shown = text;
        if (text != null && trimLength > 0 && text.length() > trimLength) {
            shown = collapsed ? text.subSequence(0, trimLength) + "..." + trimCollapsedText : text + " " + trimExpandedText;
        }
        super.setText(shown, bufferType);
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        showText();
    }
}
