/*
 * Draws popup backgrounds as an octagon, painted twice: first in a solid color, then with a
 * repeating bitmap over it. The constructor prepares both paints and the bitmap. onResize builds
 * the path in pixels through getDip, and draw only replays that stored path. Before the first
 * resize the path is empty, so nothing is drawn.
 */
package com.quareza.passwordhacking;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.shapes.Shape;
import android.support.v4.content.ContextCompat;

/**
 * Class shape for back popup.
 */

public class ShapeToBackPopup extends Shape {

    /**
     * Never used as a stroke; half of it insets the octagon from every edge of the bounds.
     */
    private static final float STROKE_WIDTH = 7.0f;
    /**
     * Both paddings are in dp and become pixels through getDip.
     */
    private static final int PADDING_X = 25;
    private static final int PADDING_Y = 40;

    private final Path path;
    private Paint paintBack, paintShader;
    private Context ctx;

    private Bitmap bitmap;

    public ShapeToBackPopup(Context ctx){
        this.ctx = ctx;

        path = new Path();
        paintBack = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBack.setColor(ContextCompat.getColor(this.ctx, R.color.back_popup));
        paintBack.setStyle(Paint.Style.FILL);

        // The shader is attached to the second paint, so the pattern only shows where that paint
        // fills the path.
        Shader shader = createShader(this.ctx);

        paintShader = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintShader.setShader(shader);
    }

    private Shader createShader(Context ctx) {

        bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.back_geks);
        // REPEAT on both axes tiles the image across the whole path instead of clamping its edges.
        return new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }



    @Override
    protected void onResize(float width, float height) {
        super.onResize(width, height);

        // Example: 7 / 2 = 3.5, so bounds of 200 by 100 give corners spanning 3.5 to 196.5 across
        // and 3.5 to 96.5 down.
        float x = STROKE_WIDTH / 2f;
        float y = x;
        width -= STROKE_WIDTH / 2f;
        height -= STROKE_WIDTH / 2f;

        // Clears the previous outline so that repeated resizes do not stack several octagons in
        // one path.
        path.reset();
        // Eight points form an octagon: each corner is cut PADDING_X dp across and PADDING_Y dp
        // down.
        path.moveTo(x + getDip(PADDING_X), y);
        path.lineTo(width - getDip(PADDING_X), y);
        path.lineTo(width, y + getDip(PADDING_Y));
        path.lineTo(width, height - getDip(PADDING_Y));
        path.lineTo(width - getDip(PADDING_X), height);
        path.lineTo(x + getDip(PADDING_X), height);
        path.lineTo(x, height - getDip(PADDING_Y));
        path.lineTo(x, y + getDip(PADDING_Y));
        path.close();
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The solid fill goes first so the tiled bitmap is drawn over it; the paint argument is
        // not used.
        canvas.drawPath(path, paintBack);
        canvas.drawPath(path, paintShader);
    }

    /**
     * Multiplies by the screen density and adds 0.5 so the int cast rounds to the nearest pixel;
     * 25 dp at density 1.5 gives (int) 38.0 = 38, and at 2.0 gives (int) 50.5 = 50.
     */
    public int getDip(int dip){
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }
}
