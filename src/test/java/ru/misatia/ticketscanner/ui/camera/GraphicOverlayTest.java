/*
 * Drives a GraphicOverlay sized 1080 by 1920 with Box graphics that record where the preview point
 * (100, 100) lands. The tests check adding, removing, clearing, first-graphic tracking and the
 * scaling from preview to view. drawFrame lays out and draws the overlay, and that draw is what
 * runs each added graphic's draw.
 */
package ru.misatia.ticketscanner.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraphicOverlayTest {
    /** Records where a preview point at (100, 100) lands in the view. */
    static class Box extends GraphicOverlay.Graphic {
        /**
         * -1 means not drawn. The tests reset it to see whether a later frame still reaches the
         * graphic.
         */
        float x = -1;
        float y = -1;

        Box(GraphicOverlay overlay) {
            super(overlay);
        }

        @Override
        public void draw(Canvas canvas) {
            x = translateX(100);
            y = translateY(100);
        }
    }

    /**
     * The overlay is built directly with a null attribute set, with no layout inflation.
     */
    private final GraphicOverlay<Box> overlay = new GraphicOverlay<>(RuntimeEnvironment.getApplication(), null);

    private void drawFrame() {
        // Laying out first gives the overlay its 1080 by 1920 size, which the scale factors are
        // computed against.
        overlay.layout(0, 0, 1080, 1920);
        overlay.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void drawsEachGraphicScaledToTheView() {
        Box a = new Box(overlay);
        Box b = new Box(overlay);
        overlay.add(a);
        overlay.add(b);
        assertSame(a, overlay.getFirstGraphic());
        overlay.setCameraInfo(720, 1280, Camera.CameraInfo.CAMERA_FACING_BACK);
        drawFrame();
        // Width scale is 1080/720 = 1.5 and height scale is 1920/1280 = 1.5, so 100 maps to 150 on
        // both axes.
        assertEquals(150f, a.x, 0.01f);
        assertEquals(150f, b.y, 0.01f);

        overlay.remove(b);
        b.x = -1;
        drawFrame();
        // b stays at -1 because the removed graphic is no longer drawn.
        assertEquals(-1f, b.x, 0f);

        overlay.clear();
        a.x = -1;
        drawFrame();
        assertEquals(-1f, a.x, 0f);
        assertNull(overlay.getFirstGraphic());
    }

    @Test
    public void removingTheFirstGraphicLeavesNoneUntilTheNextAdd() {
        Box a = new Box(overlay);
        Box b = new Box(overlay);
        Box c = new Box(overlay);
        overlay.add(a);
        overlay.add(b);
        overlay.remove(a);
        // The first graphic is not taken over by the remaining b on removal; it stays null until c
        // is added.
        assertNull(overlay.getFirstGraphic());
        overlay.add(c);
        assertSame(c, overlay.getFirstGraphic());
    }

    @Test
    public void mirrorsWhenFacingIsFront() {
        Box a = new Box(overlay);
        overlay.add(a);
        overlay.setCameraInfo(720, 1280, Camera.CameraInfo.CAMERA_FACING_FRONT);
        drawFrame();
        // A front-facing camera mirrors x: 1080 - 150 = 930.
        assertEquals(930f, a.x, 0.01f);
    }
}
