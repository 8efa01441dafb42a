/*
 * An image view that clips everything it draws to a rounded rectangle. Its corner radii come from
 * one of three preset arrays, chosen by an integer cornerType read from the RoundedImageView XML
 * attribute. Each onDraw builds a path the size of the view, clips the canvas to it, lets the
 * superclass draw inside the clip, and then restores the canvas.
 */
package com.norviza.clubprogram.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.norviza.clubprogram.R;

public class RoundedImageView extends AppCompatImageView {
    /**
     * 各圆角类型的半径（左上、右上、右下、左下，每角依次为x、y）
     */
    private float[] radiiType0 = {getResources().getDimension(R.dimen.common_space_16dp), getResources().getDimension(R.dimen.common_space_16dp),
            getResources().getDimension(R.dimen.common_space_24dp), getResources().getDimension(R.dimen.common_space_24dp),
            getResources().getDimension(R.dimen.common_space_16dp), getResources().getDimension(R.dimen.common_space_16dp),
            getResources().getDimension(R.dimen.common_space_16dp), getResources().getDimension(R.dimen.common_space_16dp)};
    /**
     * Here the top-left corner gets 24dp and the other three get 16dp. radiiType0 above is the
     * mirror case, with 24dp top-right and 16dp elsewhere.
     */
    private float[] radiiType1 = {getResources().getDimension(R.dimen.common_space_24dp), getResources().getDimension(R.dimen.common_space_24dp),
            getResources().getDimension(R.dimen.common_space_16dp), getResources().getDimension(R.dimen.common_space_16dp),
            getResources().getDimension(R.dimen.common_space_16dp), getResources().getDimension(R.dimen.common_space_16dp),
            getResources().getDimension(R.dimen.common_space_16dp), getResources().getDimension(R.dimen.common_space_16dp)};
    /**
     * Here the two top corners get 26dp and the two bottom corners get 24dp.
     */
    private float[] radiiType2 = {getResources().getDimension(R.dimen.common_space_26dp), getResources().getDimension(R.dimen.common_space_26dp),
            getResources().getDimension(R.dimen.common_space_26dp), getResources().getDimension(R.dimen.common_space_26dp),
            getResources().getDimension(R.dimen.common_space_24dp), getResources().getDimension(R.dimen.common_space_24dp),
            getResources().getDimension(R.dimen.common_space_24dp), getResources().getDimension(R.dimen.common_space_24dp)};

    private int cornerType;


    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        // The attribute at styleable index 0 is read with a default of 0, so a view declared in
        // XML without the attribute uses radiiType0.
        cornerType = typedArray.getInteger(0, 0);
    }

    /**
     * Views built in code get no attributes, so cornerType keeps its default of 0 and they use
     * radiiType0.
     */
    public RoundedImageView(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current width and height, so a size change is
        // picked up at once; that per-draw allocation is why the lint warning is suppressed.
        Path path2 = new Path();
        int width = getWidth();
        int height = getHeight();
        if(cornerType ==0){
            path2.addRoundRect(new RectF(0, 0, width, height), radiiType0, Path.Direction.CW);
        }else if(cornerType ==1){
            path2.addRoundRect(new RectF(0, 0, width, height), radiiType1, Path.Direction.CW);
        }else {
            path2.addRoundRect(new RectF(0, 0, width, height), radiiType2, Path.Direction.CW);
        }

        // 裁剪画布为圆角；
        // 如果Path有限，则取Path和画布的交集进行裁剪
        canvas.save();
        canvas.clipPath(path2);// 裁剪画布
        super.onDraw(canvas); // 调用父类的onDraw()进行绘制，然后会按照画布的大小进行绘制
        // Restoring removes the clip, so whatever is drawn on this canvas afterwards is not cut to
        // the rounded shape.
        canvas.restore();
    }
}
