/*
 * Draws polylines and closed polygons onto a Canvas from a flat array of alternating x and y
 * coordinates, reusing a Path and Paint that the caller supplies. Each draw method resets the
 * path, builds it from the points, applies its own paint settings, draws, and then resets the
 * paint. Callers must therefore set up the paint again before every call.
 */
package com.syvitix.View;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Shader;

public class DrawViewEx {
    public static final int STYLE_FILL = 0;
    public static final int STYLE_FILLSTROKE = 1;
    public static final int STYLE_STROKE = 2;
    /**
     * Maps the STYLE_ constants to Paint styles: 0 gives FILL, 2 gives STROKE, and 1 or any other
     * value falls back to FILL_AND_STROKE.
     */
    public Style GetStyle(int nStyle) {
        Style eRtnStyle = Style.FILL_AND_STROKE;
        switch (nStyle) {
            case 0:
                eRtnStyle = Style.FILL;
                break;
            case 2:
                eRtnStyle = Style.STROKE;
                break;
        }
        return eRtnStyle;
    }

    public void DrawDotLines(Canvas cs, Paint paint, Path path, float[] fPoints, int len, int nLineWid, int nColor) {
        if (cs == null || paint == null || path == null || fPoints == null)
            return;
        if (len < 1)
            return;

        path.reset();
        path.moveTo(fPoints[0], fPoints[1]);

        // len counts floats, not points. For example, len 6 gives three lineTo calls for (x0,y0),
        // (x1,y1) and (x2,y2), and the first of them repeats the moveTo position.
        for (int i = 0; i < len / 2; i++) {
            path.lineTo(fPoints[i * 2], fPoints[i * 2 + 1]);
        }
        // The pattern draws dashes 5 units on and 5 off, offset by a phase of 1. The paint.reset()
        // that follows clears this effect again.
        paint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        cs.drawPath(path, paint);
        paint.reset();
    }

    public void DrawPolygon(Canvas cs, Paint paint, Path path, float[] fPoints, int len, int nStyle, int nLineWid, int nColor) {
        if (cs == null || paint == null || path == null || fPoints == null)
            return;
        if (len < 1)
            return;

        path.reset();
        path.moveTo(fPoints[0], fPoints[1]);

        for (int i = 0; i < len / 2; i++) {
            path.lineTo(fPoints[i * 2], fPoints[i * 2 + 1]);
        }
        // Closing the path joins the last point back to the first, so the shape is drawn as a
        // polygon rather than an open polyline.
        path.close();
        paint.setStyle(GetStyle(nStyle));
        paint.setStrokeWidth(nLineWid);
        paint.setColor(nColor);
        cs.drawPath(path, paint);
        paint.reset();
    }

    public void DrawShadePolygon(Canvas cs, Paint paint, Path path, float[] fPoints, int len, int nStartColor, int nEndColor, float[] fShade) {
        if (cs == null || paint == null || path == null || fPoints == null)
            return;
        if (len < 1)
            return;
        // The gradient runs from (fShade[0], fShade[1]) to (fShade[2], fShade[3]) and repeats
        // beyond them. With any other array length, the polygon is drawn with the paint exactly as
        // it was passed in.
        if (fShade != null && fShade.length == 4) {
            Shader mShader = new LinearGradient(fShade[0], fShade[1], fShade[2], fShade[3], new int[]{nStartColor, nEndColor}, null, Shader.TileMode.REPEAT);
            paint.setShader(mShader);
        }

        path.reset();
        path.moveTo(fPoints[0], fPoints[1]);
        for (int i = 0; i < len / 2; i++) {
            path.lineTo(fPoints[i * 2], fPoints[i * 2 + 1]);
        }
        path.close();
        cs.drawPath(path, paint);
        paint.reset();
    }

}
