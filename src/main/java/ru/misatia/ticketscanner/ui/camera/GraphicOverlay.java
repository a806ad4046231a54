package ru.misatia.ticketscanner.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A view which renders a series of custom graphics to be overlaid on top of an associated preview
 * (i.e., the camera preview).  The creator can add graphics objects and remove them, triggering
 * the appropriate drawing and invalidation within the view.  <p>
 * <p/>
 * Supports scaling and mirroring of the graphics relative the preview properties.  The idea
 * is that detection item is expressed in terms of a preview size, but need to be scaled up to the
 * full view size, and also mirrored horizontally when facing is front.  <p>
 * <p/>
 * Associated {@link Graphic} items should use the following methods to convert to view coordinates
 * for the graphics that are drawn.  <ol> <li>{@link Graphic#scaleX(float)} and {@link
 * Graphic#scaleY(float)} adjust the size of the supplied value from the preview scale to the view
 * scale.</li> <li>{@link ru.misatia.ticketscanner.ui.camera.GraphicOverlay.Graphic#translateX(float)} and {@link
 * ru.misatia.ticketscanner.ui.camera.GraphicOverlay.Graphic#translateY(float)} adjust the coordinate from the preview's coordinate system to the
 * view coordinate system.</li> </ol>
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
    /**
     * Guards the preview size, facing, scale factors, graphics and firstGraphic. Drawing holds it,
     * so add, remove and clear from other threads wait for a frame to finish.
     */
    private final Object lock = new Object();
    private int previewWidth;
    private float widthScaleFactor = 1.0f;
    private int previewHeight;
    private float heightScaleFactor = 1.0f;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * A HashSet ignores duplicate adds and draws in no fixed order.
     */
    private Set<T> graphics = new HashSet<>();
    /**
     * This is the earliest graphic added since the field was last null. Removing it leaves it null
     * until the next add, even when other graphics remain.
     */
    private T firstGraphic;

    /**
     * Base class for a custom graphics object to be rendered within the graphic overlay. An
     * concrete implementation should include the function {@link Graphic#draw(Canvas)} and use the
     * {@link Graphic#translateX(float)} and {@link Graphic#translateY(float)} methods to properly
     * scale coordinates to the view coordinate system.
     */
    public static abstract class Graphic {
        private GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        /**
         * Draw the graphic on the supplied canvas.  Drawing should use the following methods to
         * convert to view coordinates for the graphics that are drawn: <ol> <li>{@link
         * Graphic#scaleX(float)} and {@link Graphic#scaleY(float)} adjust the size of the
         * supplied value from the preview scale to the view scale.</li> <li>{@link Graphic#translateX(float)} and {@link
         * Graphic#translateY(float)} adjust the coordinate from the preview's coordinate system
         * to the view coordinate system.</li> </ol>
         *
         * @param canvas drawing canvas
         */
        public abstract void draw(Canvas canvas);

        /**
         * Adjusts the x coordinate from the preview's coordinate system to the view coordinate
         * system, mirroring it when facing is front.
         */
        public float translateX(float x) {
            if (overlay.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Mirroring uses the view width. For example, with a view width of 1080 and a
                // scaled x of 150, the result is 930.
                return overlay.getWidth() - scaleX(x);
            } else {
                return scaleX(x);
            }
        }

        /**
         * Adjusts the y coordinate from the preview's coordinate system to the view coordinate
         * system.
         */
        public float translateY(float y) {
            return scaleY(y);
        }

        /**
         * Adjusts a horizontal value of the supplied value from the preview scale to the view
         * scale.
         */
        public float scaleX(float horizontal) {
            // The factor is 1.0 until the first onDraw after setCameraInfo, so translating earlier
            // returns preview coordinates unchanged.
            return horizontal * overlay.widthScaleFactor;
        }

        /**
         * Adjusts a vertical value of the supplied value from the preview scale to the view scale.
         */
        public float scaleY(float vertical) {
            return vertical * overlay.heightScaleFactor;
        }

        /**
         * Requests a drawing refresh.
         */
        public void invalidate() {
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes all graphics from the overlay.
     */
    public void clear() {
        synchronized (lock) {
            graphics.clear();
            firstGraphic = null;
        }
        // postInvalidate is called outside the lock and may be called from any thread.
        postInvalidate();
    }

    /**
     * Sets the preview size and facing direction, which informs how to transform
     * image coordinates later.
     */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }

    /**
     * Adds a graphic to the overlay.
     */
    public void add(T graphic) {
        synchronized (lock) {
            graphics.add(graphic);
            if (firstGraphic == null)
                firstGraphic = graphic;
        }

        postInvalidate();
    }

    /**
     * Removes a graphic from the overlay.
     */
    public void remove(T graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
            if (firstGraphic != null && firstGraphic.equals(graphic))
                firstGraphic = null;
        }
        postInvalidate();
    }

    /**
     * Gets the first graphic from collection of graphics
     */
    public T getFirstGraphic() {
        synchronized (lock) {
            return firstGraphic;
        }
    }

    /**
     * Draws the overlay with its associated graphic objects.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (lock) {
            // With a zero preview size the previous factors are kept. For example, a canvas width
            // of 1080 over a preview width of 720 gives 1.5, so x = 100 maps to 150.
            if ((previewWidth != 0) && (previewHeight != 0)) {
                widthScaleFactor = (float) canvas.getWidth() / previewWidth;
                heightScaleFactor = (float) canvas.getHeight() / previewHeight;
            }

            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
