/*
 * Each setter stores its value and calls invalidate, and onDraw repaints the whole bar from the
 * stored fields, so callers may set colours, progress and text in any order.
 */
package com.norranex.tzcapp.version;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.norranex.tzcapp.Utils;

/**
 * A bar filled to its progress (0 to 100) in the reach colour over the unreach colour. It draws
 * its text, or the percentage while the text is empty.
 */
public class ProgressBarView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mReachColor = Color.DKGRAY;
    private int mUnReachColor = Color.LTGRAY;
    private int mProgress;
    private String mText = "";

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The size is 14 dp through Utils.dpToPx, which uses the system density.
        mPaint.setTextSize(Utils.dpToPx(14));
    }

    public void setReachColor(int color) {
        mReachColor = color;
        invalidate();
    }

    public void setUnReachColor(int color) {
        mUnReachColor = color;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        // A null text is stored as empty, which makes onDraw show the percentage.
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width 300 at progress 40 gives a reach of 120: the unreach colour covers 120 to 300 and
        // the reach colour covers 0 to 120.
        float reach = getWidth() * mProgress / 100f;
        mPaint.setColor(mUnReachColor);
        canvas.drawRect(reach, 0, getWidth(), getHeight(), mPaint);
        mPaint.setColor(mReachColor);
        canvas.drawRect(0, 0, reach, getHeight(), mPaint);
        mPaint.setColor(Color.BLACK);
        String text = TextUtils.isEmpty(mText) ? mProgress + "%" : mText;
        // This centres the text vertically. Ascent is negative, so a height of 40, ascent of -13
        // and descent of 3 give a baseline of (40 - 3 + 13) / 2 = 25.
        float baseline = (getHeight() - mPaint.descent() - mPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, baseline, mPaint);
    }
}
