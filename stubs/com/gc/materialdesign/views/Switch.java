// Stand-in for MaterialDesignLibrary's (com.gc.materialdesign) Switch, which no registry serves: a
// track with a ball that sits right when checked. A tap toggles it and calls the OnCheckListener;
// setChecked only sets the state.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Switch extends View {

    public interface OnCheckListener {
        void onCheck(Switch view, boolean check);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mCheck;
    private OnCheckListener mOnCheckListener;

    public Switch(Context context) {
        this(context, null);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setChecked(boolean check) {
        mCheck = check;
        invalidate();
    }

    public void setOncheckListener(OnCheckListener onCheckListener) {
        mOnCheckListener = onCheckListener;
    }

    @Override
    public boolean performClick() {
        setChecked(!mCheck);
        if (mOnCheckListener != null) {
            mOnCheckListener.onCheck(this, mCheck);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps 48 by 24 dp unless the parent's spec limits or fixes the size; at
        // density 2 that asks for 96 by 48 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec), resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        mPaint.setColor(mCheck ? 0x8800AA8D : Color.LTGRAY);
        mPaint.setStrokeWidth(radius / 2);
        canvas.drawLine(radius, radius, getWidth() - radius, radius, mPaint);
        mPaint.setColor(mCheck ? 0xFF00AA8D : Color.GRAY);
        canvas.drawCircle(mCheck ? getWidth() - radius : radius, radius, radius * 0.8f, mPaint);
    }
}
