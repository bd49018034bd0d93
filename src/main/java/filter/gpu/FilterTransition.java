/*
 * Renders an input texture through one filter from a ring of eleven filter types into an offscreen
 * framebuffer texture, and animates swipes between neighbouring filters. Three drawers stay live:
 * the current one and its previous and next neighbours in the ring, so a swipe can show two
 * filters side by side, split at scrollX with scissor rectangles. The swipe state fields are
 * public and only read here: draw advances scrollX from the Scroller each frame, and when the
 * scroll ends it rotates the drawers, reports the new type to the listener and returns to idle.
 * init must run with a GL context current before draw.
 */
package filter.gpu;

import static android.opengl.GLES20.GL_RGBA;
import static android.opengl.GLES20.GL_SCISSOR_TEST;
import static android.opengl.GLES20.glDisable;
import static android.opengl.GLES20.glEnable;
import static android.opengl.GLES20.glGenFramebuffers;
import static android.opengl.GLES20.glScissor;
import static android.opengl.GLES20.glViewport;

import android.widget.Scroller;

import AppContext.AppContextHolder;

import com.dalretec.record.gpufilter.helper.MagicFilterType;
import com.dalretec.record.utils.EasyGlUtils;

import filterfactory.FilterFactory;
import glfilter.FilterDrawer;

public class FilterTransition{

    public int viewWidth;
    public int viewHeight;

    public MagicFilterType[] filterTypes = {
            MagicFilterType.NONE, MagicFilterType.WARM,
            MagicFilterType.ANTIQUE, MagicFilterType.INKWELL, MagicFilterType.BRANNAN,
            MagicFilterType.N1977, MagicFilterType.FREUD, MagicFilterType.HEFE, MagicFilterType.HUDSON,
            MagicFilterType.NASHVILLE, MagicFilterType.COOL
    };

    /**
     * Drawers for nextIndex(), currentIndex and previousIndex(); a switch rotates them, so only
     * one new drawer is created per switch.
     */
    public FilterDrawer nextFilter;
    public FilterDrawer currentFilter;
    public FilterDrawer previousFilter;

    public int[] framebuffers = new int[1];
    public int[] textures = new int[1];

    public Scroller scroller;
    /**
     * Starting at 1 selects WARM, with NONE (index 0) as the previous filter and ANTIQUE (index 2)
     * as the next.
     */
    public int currentIndex = 1;
    /**
     * Pixel position where the two filters are split during a swipe; 0 together with
     * scrollDirection 0 means idle.
     */
    public int scrollX;
    // 1: moving towards the previous filter, -1: towards the next one, 0: idle
    public int scrollDirection;

    /**
     * When still true at the end of a scroll, the switch is committed; when false, the view
     * returns to idle without changing the filter.
     */
    public boolean scrolling;
    /**
     * Marks a scroll animation in progress; it is cleared once the Scroller finishes and the
     * end-of-scroll handling has run.
     */
    public boolean scrolling2;
    public FilterChangeListener listener;

    public FilterTransition() {
        initFilters();
        scroller = new Scroller(AppContextHolder.getContext());
    }

    /**
     * Draws previousFilter in the left scrollX pixels and currentFilter in the rest; with
     * viewWidth 1080 and scrollX 300, previous covers x 0–300 and current covers 300–1080.
     */
    public final void drawScrollForward(int textureId) {
        glViewport(0, 0, viewWidth, viewHeight);
        glEnable(GL_SCISSOR_TEST);
        glScissor(0, 0, scrollX, viewHeight);
        previousFilter.onDrawFrame(textureId);
        //结束
        glDisable(GL_SCISSOR_TEST);

        glViewport(0, 0, viewWidth, viewHeight);
        glEnable(GL_SCISSOR_TEST);
        glScissor(scrollX, 0, viewWidth - scrollX, viewHeight);
        currentFilter.onDrawFrame(textureId);
        //结束
        glDisable(GL_SCISSOR_TEST);
    }

    /**
     * Draws currentFilter on the left and nextFilter in the right scrollX pixels; with viewWidth
     * 1080 and scrollX 300, current covers x 0–780 and next covers 780–1080.
     */
    public final void drawScrollBackward(int textureId) {
        glViewport(0, 0, viewWidth, viewHeight);
        glEnable(GL_SCISSOR_TEST);
        glScissor(0, 0, viewWidth - scrollX, viewHeight);
        currentFilter.onDrawFrame(textureId);
        //结束
        glDisable(GL_SCISSOR_TEST);

        glViewport(0, 0, viewWidth, viewHeight);
        glEnable(GL_SCISSOR_TEST);
        glScissor(viewWidth - scrollX, 0, scrollX, viewHeight);
        nextFilter.onDrawFrame(textureId);
        //结束
        glDisable(GL_SCISSOR_TEST);
    }

    public final FilterDrawer createFilter(int index) {
        FilterDrawer filter = FilterFactory.createFilter(filterTypes[index]);
        if (filter == null) {
            filter = new FilterDrawer();
        }
        return filter;
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Wraps around the ring: from index 0 the previous index is 10 (COOL), and nextIndex below
     * wraps from 10 back to 0.
     */
    public final int previousIndex() {
        int index = currentIndex - 1;
        if (index < 0) {
            index = filterTypes.length - 1;
        }
        return index;
    }

    public final int nextIndex() {
        int index = currentIndex + 1;
        if (index >= filterTypes.length) {
            index = 0;
        }
        return index;
    }

    public final void incrementIndex() {
        if (++currentIndex >= filterTypes.length) {
            currentIndex = 0;
        }
    }

    public final void decrementIndex() {
        if (--currentIndex < 0) {
            currentIndex = filterTypes.length - 1;
        }
    }

    /**
     * Called from the constructor, so all three drawers exist before updateSize or init touch
     * them.
     */
    public final void initFilters() {
        currentFilter = createFilter(getCurrentIndex());
        previousFilter = createFilter(previousIndex());
        nextFilter = createFilter(nextIndex());
    }



    public void setListener(FilterChangeListener listener) {
        this.listener = listener;
    }

    public final void updateSize(int width, int height) {
        currentFilter.onInputSizeChanged(width, height);
        previousFilter.onInputSizeChanged(width, height);
        nextFilter.onInputSizeChanged(width, height);
        currentFilter.onDisplaySizeChanged(width, height);
        previousFilter.onDisplaySizeChanged(width, height);
        nextFilter.onDisplaySizeChanged(width, height);
    }

    /**
     * Each drawer is initialised before updateSize so that the size calls reach initialised
     * drawers.
     */
    public void init(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        glGenFramebuffers(1, framebuffers, 0);
        EasyGlUtils.genTexturesWithParameter(1, textures, 0, GL_RGBA, width, height);
        currentFilter.init();
        previousFilter.init();
        nextFilter.init();
        updateSize(width, height);
    }

    public void draw(int textureId) {
        EasyGlUtils.bindFrameTexture(framebuffers[0], textures[0]);
        // With scrollDirection 0 but a nonzero scrollX, or any direction other than -1, 0 or 1, no
        // filter draws into the framebuffer this frame.
        if (scrollDirection == 0 && scrollX == 0) {
            currentFilter.onDrawFrame(textureId);
        } else if (scrollDirection == 1) {
            drawForward(textureId);
        } else if (scrollDirection == -1) {
            drawBackward(textureId);
        }
        EasyGlUtils.unBindFrameBuffer();
    }

    public final void drawForward(int textureId) {
        // computeScrollOffset updates getCurrX while the animation runs; once it returns false,
        // one last frame is drawn at the final scrollX and the swipe is settled.
        if (scrolling2 && scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
            drawScrollForward(textureId);
        } else {
            drawScrollForward(textureId);
            if (scrolling2) {
                if (scrolling) {
                    // Direction 1 reveals the previous filter from the left, so finishing it makes
                    // the previous filter current.
                    switchToPrevious();
                    if (listener != null) {
                        // The listener receives the type that is current after the switch.
                        listener.onFilterChanged(filterTypes[currentIndex]);
                    }
                }
                // Resetting scrollX and scrollDirection together returns draw to its idle branch
                // on the next frame.
                scrollX =0;
                scrollDirection = 0;
                scrolling2 = false;
            }
        }
    }

    /**
     * Rotates one step backwards: the next drawer, now two steps away, is destroyed, and current
     * and previous shift right. Only the new previous drawer is created, inited and sized; for
     * example, index 1 becomes 0 and the new previous index is 10.
     */
    public final void switchToPrevious() {
        decrementIndex();
        nextFilter.destroy();
        nextFilter = currentFilter;
        currentFilter = previousFilter;
        previousFilter = createFilter(previousIndex());
        previousFilter.init();
        previousFilter.onDisplaySizeChanged(viewWidth, viewHeight);
        previousFilter.onInputSizeChanged(viewWidth, viewHeight);
        // Clearing the flag makes the commit happen once per swipe.
        scrolling = false;
    }

    public final void drawBackward(int textureId) {
        if (scrolling2 && scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
            drawScrollBackward(textureId);
        } else {
            drawScrollBackward(textureId);
            if (scrolling2) {
                if (scrolling) {
                    // Direction -1 reveals the next filter from the right, so finishing it makes
                    // the next filter current.
                    switchToNext();
                    if (listener != null) {
                        listener.onFilterChanged(filterTypes[currentIndex]);
                    }
                }
                scrollX = 0;
                scrollDirection = 0;
                scrolling2 = false;
            }
        }
    }

    /**
     * Mirror of switchToPrevious: the previous drawer is destroyed and a new next drawer is built
     * for the index after the new current one.
     */
    public final void switchToNext() {
        incrementIndex();
        previousFilter.destroy();
        previousFilter = currentFilter;
        currentFilter = nextFilter;
        nextFilter = createFilter(nextIndex());
        nextFilter.init();
        nextFilter.onDisplaySizeChanged(viewWidth, viewHeight);
        nextFilter.onInputSizeChanged(viewWidth, viewHeight);
        scrolling = false;
    }

    public int getTexture() {
        return textures[0];
    }

    public void release() {
        currentFilter.destroy();
        previousFilter.destroy();
        nextFilter.destroy();
    }

    /**
     * Called on the thread running draw, once per completed swipe, with the filter type that
     * became current.
     */
    public interface FilterChangeListener {
        void onFilterChanged(MagicFilterType type);
    }
}
