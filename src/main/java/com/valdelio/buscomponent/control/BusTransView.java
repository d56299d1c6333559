/*
 * Custom frame layout that draws a bus number sign. At construction it reads the bus_name and
 * bus_color XML attributes, inflates the sign layout into itself, shows the name, and tints the
 * name box and the center line with one color chosen from the color code. setBusName can change
 * the text later, but the color is applied only during construction.
 */
package com.valdelio.buscomponent.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valdelio.buscomponent.R;

/**
 * 버스 번호가 표시되는 사인을 표시하기 위한 컨트롤
 */
public class BusTransView extends FrameLayout {

    private TextView mTvBusName = null;

    private View mCenterLine = null;

    private View mBusNameLayout = null;

    private String mBusName = "";

    /**
     * Color code read from the bus_color attribute, 1 when the attribute is absent; getColor maps
     * 1 to 5 to colors and any other value to green.
     */
    private int mBusColor = 0;

    public BusTransView(@NonNull Context context) {
        super(context);
        // With no attribute set, the typed array returns defaults, so the name becomes null and
        // the color code 1 (red).
        initAttributes(context, null);
    }

    public BusTransView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }


    private void initAttributes(Context context, AttributeSet attrs) {
        // The array is recycled in finally so it is released even if reading an attribute throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.BusTransView, 0, 0);

        try {
            mBusName = typedArray.getString(R.styleable.BusTransView_bus_name);
            mBusColor = typedArray.getInt(R.styleable.BusTransView_bus_color,1);
        } finally {
            typedArray.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_trans_sign_view, this);

        // The views can only be found after the layout is inflated into this view, which is why
        // setBusName is called after these lookups.
        mTvBusName = findViewById(R.id.sign_bus_name);
        mCenterLine = findViewById(R.id.sign_center_line);
        mBusNameLayout = findViewById(R.id.sign_bus_name_layout);

        setBusName(mBusName);

        // In the layout editor preview the coloring step is skipped, so the sign shows the
        // uncolored round_line background.
        if(isInEditMode()) { return; }

        setShape();
    }

    /**
     * 컨트롤에 표시되는 버스 번호를 설정
     * @param busName 버스 번호
     */
    public void setBusName(String busName) {
        mBusName = busName;
        // The name is stored even when the text view is not yet available.
        if(mTvBusName != null) {
            mTvBusName.setText(busName);
        }
    }

    /**
     * 컨트롤 모양을 구성
     */
    private void setShape() {
        // The background is set before getBackground so the cast reads round_line, which must be a
        // shape drawable or the GradientDrawable cast fails.
        mBusNameLayout.setBackgroundResource(R.drawable.round_line);
        mCenterLine.setBackgroundResource(R.drawable.round_line);

        GradientDrawable busNameLayoutBgShape = (GradientDrawable) mBusNameLayout.getBackground();
        GradientDrawable lineViewBgShape = (GradientDrawable) mCenterLine.getBackground();

        int color = getColor();

        busNameLayoutBgShape.setColor(color);
        lineViewBgShape.setColor(color);
    }

    /**
     * 차종에 따른 사인 색상을 리턴
     * @return 차종에 따른 사인 색상
     */
    private int getColor() {
        int color;
        // Example: bus_color 3 gives white_yellow, while 0 or 6 fall to the default and give
        // white_green, the same as 2.
        switch (mBusColor) {
            case 1:
                color = ContextCompat.getColor(getContext(), R.color.white_red);
                break;
            case 2:
                color = ContextCompat.getColor(getContext(), R.color.white_green);
                break;
            case 3:
                color = ContextCompat.getColor(getContext(), R.color.white_yellow);
                break;
            case 4:
                color = ContextCompat.getColor(getContext(), R.color.white_blue);
                break;
            case 5:
                color = ContextCompat.getColor(getContext(), R.color.white_purple);
                break;
            default:
                color = ContextCompat.getColor(getContext(), R.color.white_green);
        }

        return color;
    }
}
