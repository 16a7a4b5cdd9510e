// Stand-in for the map SDK's MapView (missing class): a plain View in place of the native renderer.
package org.belrotro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.belrotro.core.Bounds;
import org.belrotro.core.LngLat;
import org.belrotro.core.NativeObjects;
import org.belrotro.layers.Layer;
import org.belrotro.layers.LayerVector;
import org.belrotro.layers.VectorElementLayer;
import org.belrotro.styles.MarkerStyle;
import org.belrotro.utils.BitmapUtils;
import org.belrotro.vectorelements.Element;
import org.belrotro.vectorelements.ElementVector;
import org.belrotro.vectorelements.Marker;

/**
 * Keeps the camera (focal point and zoom), the pan bounds and the layers. It draws a plain
 * background, the base map's stand-in, with each visible marker's bitmap at its position, using a
 * Web-Mercator scale of 256 dp times 2^zoom for the whole world. A drag pans the map within the
 * pan bounds. Programmatic moves happen at once; the duration is not animated.
 */
public class MapView extends View {
    private static final int BACKGROUND = 0xFFEDEAE2;

    private final LayerVector layers = new LayerVector();
    private final Options options = new Options();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            postInvalidate();
        }
    };
    private final Runnable settled = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onMapMoved();
                listener.onMapStable();
            }
        }
    };

    private double focalX;
    private double focalY;
    private float zoom;
    private Bounds panBounds;
    private MapEventListener listener;
    private float lastX;
    private float lastY;
    private boolean dragged;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The map's layers, drawn in this order. */
    public LayerVector getLayers() {
        return layers;
    }

    public Options getOptions() {
        return options;
    }

    public void setMapEventListener(MapEventListener listener) {
        this.listener = listener;
    }

    public LngLat getFocalPointPosition() {
        return new LngLat(focalX, focalY);
    }

    public void setFocalPointPosition(LngLat pos, float durationSeconds) {
        focalX = pos.getX();
        focalY = pos.getY();
        cameraChanged();
    }

    public void setZoom(float zoom, float durationSeconds) {
        this.zoom = zoom;
        cameraChanged();
    }

    /** The listener hears onMapMoved then onMapStable once, when the main looper next runs. */
    private void cameraChanged() {
        postInvalidate();
        handler.removeCallbacks(settled);
        handler.post(settled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                pan(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                dragged = true;
                if (listener != null) {
                    listener.onMapMoved();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged && listener != null) {
                    listener.onMapStable();
                }
                dragged = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The content follows the finger, so the focal point moves the other way. */
    private void pan(float dx, float dy) {
        double world = worldSize();
        focalX -= dx * 360 / world;
        focalY = latitude(mercatorY(focalY) + dy * 2 * Math.PI / world);
        if (panBounds != null) {
            LngLat min = panBounds.getMin();
            LngLat max = panBounds.getMax();
            focalX = Math.max(min.getX(), Math.min(max.getX(), focalX));
            focalY = Math.max(min.getY(), Math.min(max.getY(), focalY));
        }
        postInvalidate();
    }

    /** The width of the whole world in pixels at the current zoom. */
    private double worldSize() {
        return 256 * getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double latitude(double mercatorY) {
        return Math.toDegrees(2 * Math.atan(Math.exp(mercatorY)) - Math.PI / 2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        NativeObjects.addRedrawListener(redraw);
    }

    @Override
    protected void onDetachedFromWindow() {
        NativeObjects.removeRedrawListener(redraw);
        handler.removeCallbacks(settled);
        super.onDetachedFromWindow();
    }

    /**
     * A marker's anchor (x, y in -1..1, y up) is the point of its bitmap that sits on its position;
     * its size is the bitmap's width in dp.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        double world = worldSize();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < layers.size(); i++) {
            Layer layer = layers.get(i);
            if (!(layer instanceof VectorElementLayer) || !layer.isVisible()) {
                continue;
            }
            ElementVector elements = ((VectorElementLayer) layer).getAll();
            for (int j = 0; j < elements.size(); j++) {
                Element element = elements.get(j);
                if (!(element instanceof Marker) || !element.isVisible()) {
                    continue;
                }
                MarkerStyle style = ((Marker) element).getStyle();
                android.graphics.Bitmap bitmap = BitmapUtils.createAndroidBitmapFromBitmap(style.getBitmap());
                if (bitmap == null) {
                    continue;
                }
                LngLat pos = element.getGeometry().getCenterPos();
                double x = getWidth() / 2.0 + (pos.getX() - focalX) * world / 360;
                double y = getHeight() / 2.0 - (mercatorY(pos.getY()) - mercatorY(focalY)) * world / (2 * Math.PI);
                float w = style.getSize() * density;
                float h = w * bitmap.getHeight() / bitmap.getWidth();
                float left = (float) x - w / 2 * (1 + style.getAnchorPointX());
                float top = (float) y - h / 2 * (1 - style.getAnchorPointY());
                rect.set(left, top, left + w, top + h);
                canvas.drawBitmap(bitmap, null, rect, paint);
            }
        }
    }

    /** The map's options; only the pan bounds are kept. */
    public class Options {

        /** Drags keep the focal point inside these bounds. */
        public void setPanBounds(Bounds panBounds) {
            MapView.this.panBounds = panBounds;
        }
    }
}
