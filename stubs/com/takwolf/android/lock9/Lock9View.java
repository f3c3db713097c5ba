package com.takwolf.android.lock9;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Replacement for the Lock9View library (not served here): a 3x3 grid of dots numbered 1 to 9.
 * Dragging across dots builds the password from their numbers in touch order, each dot once;
 * lifting the finger hands it to the CallBack.
 */
public class Lock9View extends View {

    public interface CallBack {
        void onFinish(String password);
    }

    private final ArrayList<Integer> arrDot = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CallBack callBack;

    /**
     * Only attrs reach the base View. Dots and lines are drawn in fixed gray and blue at fixed
     * sizes, while Lock9View reads its node images and line colour and width from XML attributes.
     */
    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                arrDot.clear();
                // falls through: the dot under the first touch counts too
            case MotionEvent.ACTION_MOVE:
                int dot = dotAt(event.getX(), event.getY());
                if (dot > 0 && !arrDot.contains(dot)) {
                    arrDot.add(dot);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                StringBuilder password = new StringBuilder();
                for (Integer item : arrDot) {
                    password.append(item);
                }
                arrDot.clear();
                invalidate();
                if (callBack != null && password.length() > 0) {
                    callBack.onFinish(password.toString());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The number of the dot under (x, y), or 0 when the point is outside every dot.
     */
    private int dotAt(float x, float y) {
        float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
        int col = (int) (x / cellWidth), row = (int) (y / cellHeight);
        if (col < 0 || col > 2 || row < 0 || row > 2) {
            return 0;
        }
        float dx = x - (col + 0.5f) * cellWidth, dy = y - (row + 0.5f) * cellHeight;
        float radius = Math.min(cellWidth, cellHeight) / 3;
        return dx * dx + dy * dy <= radius * radius ? row * 3 + col + 1 : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
        float radius = Math.min(cellWidth, cellHeight) / 6;
        for (int i = 0; i < 9; i++) {
            paint.setColor(arrDot.contains(i + 1) ? Color.rgb(33, 150, 243) : Color.GRAY);
            canvas.drawCircle((i % 3 + 0.5f) * cellWidth, (i / 3 + 0.5f) * cellHeight, radius, paint);
        }
        paint.setColor(Color.rgb(33, 150, 243));
        for (int i = 1; i < arrDot.size(); i++) {
            int from = arrDot.get(i - 1) - 1, to = arrDot.get(i) - 1;
            canvas.drawLine((from % 3 + 0.5f) * cellWidth, (from / 3 + 0.5f) * cellHeight,
                    (to % 3 + 0.5f) * cellWidth, (to / 3 + 0.5f) * cellHeight, paint);
        }
    }
}
