/*
 * Lets the user trace a freehand outline over an image and, when it closes, asks whether to save a
 * cropped or uncropped result. Touches append view-coordinate points to the static list, and
 * onDraw stretches the image over the view and draws them as a dashed path. Tracing ends when a
 * touch lands near the first point after at least 10 points, or when the finger lifts away from it
 * after more than 12. Either way the first point is appended, input stops and the dialog shows,
 * until reset reopens input.
 */
package com.ZalreTec.BackgroundReplacement.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class CropView extends View implements View.OnTouchListener {
    public Bitmap image;
    private Paint paint;
    /**
     * Static, so all CropViews share one list; each constructor replaces it with an empty one.
     */
    public static ArrayList<Point> points;

    private Rect srcRect, dstRect;
    public int viewWidth, viewHeight;

    //for stroke logic
    private int brushWidth = 2;
    /**
     * Turns false once the outline closes; only reset turns it back on.
     */
    private boolean acceptingInput = true;
    private Point firstPoint = null;
    private boolean firstPointSet = false;
    private Point lastPoint = null;
    private int strokeColor = Color.WHITE;
    private Activity context;

    private DialogInterface.OnClickListener dialogListener;

    /**
     * This is used to crop the image by choosing any shape
     */
    public CropView(Activity c, Bitmap b, DialogInterface.OnClickListener dialogListener) {
        super(c);

        image = b;
        context = c;
        this.dialogListener = dialogListener;

        setFocusable(true);
        setFocusableInTouchMode(true);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        PathEffect effect = new DashPathEffect(
                new float[]{10, 20}, 0);
        paint.setPathEffect(effect);
        paint.setStrokeWidth(8);
        paint.setColor(strokeColor);
        this.setOnTouchListener(this);
        points = new ArrayList<Point>();
        firstPointSet = false;
    }

    /**
     * Near means strictly within 3 px on both axes: with first at (100,100), (102,98) is near but
     * (103,100) is not. It also needs at least 10 points, so a stroke cannot close just after it
     * starts.
     */
    private boolean isNearPoint(Point first, Point current) {
        int x = current.x;
        int y = current.y;
        int leftx = x - 3;
        int rightx = x + 3;
        int topy = y - 3;
        int bottomy = y + 3;
        if ((first.x > leftx && first.x < rightx)
                && (first.y > topy && first.y < bottomy)) {
            if (points.size() >= 10) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private void showSaveDialog() {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context);
        alertDialog.setMessage("Do you Want to save Crop or Non-crop image?");
        alertDialog.setPositiveButton("Crop", dialogListener);
        alertDialog.setNegativeButton("Non-crop", dialogListener);
        alertDialog.setNeutralButton("Cancel", dialogListener);
        android.app.AlertDialog alert = alertDialog.show();
        // Only the three buttons dismiss the dialog; dialogListener tells them apart by button id.
        alert.setCancelable(false);
    }

    /**
     * Appends a copy of the first point; points must not be empty, or get(0) throws.
     */
    public void closePath() {
        Point p = new Point();
        p.x = points.get(0).x;
        p.y = points.get(0).y;
        points.add(p);
        invalidate();
    }

    public void reset() {

        points.clear();
        // firstPoint is kept, but with the flag cleared the next touch replaces it.
        firstPointSet = false;
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        acceptingInput = true;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();

        // srcRect is fixed at the first draw while dstRect follows the view size, so the image is
        // stretched without keeping its aspect ratio.
        if (srcRect == null) {
            srcRect = new Rect(0, 0, image.getWidth(), image.getHeight());
        }
        if (dstRect == null) {
            dstRect = new Rect(0, 0, viewWidth, viewHeight);
        } else {
            dstRect.right = viewWidth;
            dstRect.bottom = viewHeight;
        }
        canvas.drawBitmap(image, srcRect, dstRect, null);

        // create stroke from the array of points
        Path path = new Path();
        boolean first = true;
        // Steps by two: index 0 starts the path, each later even index is a control point curving
        // to the next point, and a last even index without a successor gets a line. Five points
        // draw moveTo p0, quadTo p2 to p3, lineTo p4.
        for (int i = 0; i < points.size(); i += 2) {
            Point point = points.get(i);
            if (first) {
                first = false;
                path.moveTo(point.x, point.y);
            } else if (i < points.size() - 1) {
                Point next = points.get(i + 1);
                path.quadTo(point.x, point.y, next.x, next.y);
            } else {
                lastPoint = points.get(i);
                path.lineTo(point.x, point.y);
            }
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Point point = new Point();
        point.x = (int) event.getX();
        point.y = (int) event.getY();
        if (acceptingInput) {
            // Down, move and up events each record a point while input is open.
            if (firstPointSet && isNearPoint(firstPoint, point)) {
                points.add(firstPoint);
                acceptingInput = false;
                showSaveDialog();//Saving a crop or non crop image
            } else {
                points.add(point);
            }
            if (!firstPointSet) {
                firstPoint = point;
                firstPointSet = true;
            }

        }
        invalidate();
        Log.e("Hello  ==>", "Size:::::  " + point.x + " " + point.y);
        // After the near-start branch acceptingInput is already false, so the dialog cannot show
        // twice for one event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.d("Action up*******~~~~>>>", "called");
            lastPoint = point;
            if (acceptingInput && points.size() > 12) {
                if (!isNearPoint(firstPoint, lastPoint)) {
                    acceptingInput = false;
                    points.add(firstPoint);
                    showSaveDialog();//Saving a crop or non crop image
                }
            }
        }

        return true;
    }

}
