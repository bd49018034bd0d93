/*
 * Renders an input texture through one selectable GPU filter into an offscreen framebuffer texture
 * that getTexture exposes. A filter change is deferred: setFilterType only records the wanted
 * type, and the next draw sees that it differs from appliedType, draws one frame with the old
 * drawer and then builds, inits and sizes a new one. init creates the framebuffer and target
 * texture that draw binds, so it must run with a GL context current before the first draw.
 */
package filter.gpu;

import static android.opengl.GLES20.GL_RGBA;
import static android.opengl.GLES20.GL_SCISSOR_TEST;
import static android.opengl.GLES20.glDisable;
import static android.opengl.GLES20.glEnable;
import static android.opengl.GLES20.glGenFramebuffers;
import static android.opengl.GLES20.glScissor;
import static android.opengl.GLES20.glViewport;

import com.dalretec.record.gpufilter.helper.MagicFilterType;
import com.dalretec.record.utils.EasyGlUtils;

import filterfactory.FilterFactory;
import glfilter.FilterDrawer;

public class FilterPass{
    /**
     * The drawer replaced at the previous switch, kept alive until the next switch destroys it.
     */
    public FilterDrawer lastFilter;
    public MagicFilterType filterType;
    /**
     * Type that the current drawer was last built for by applyPendingFilter; it starts null, so
     * the first draw always takes the update path.
     */
    public MagicFilterType appliedType;
    public FilterDrawer currentFilter;
    public int[] framebuffer = new int[1];
    public int[] textures = new int[1];
    public int width;
    public int height;

    public FilterPass() {
        filterType = MagicFilterType.WARM;
        setFilter(filterType);
    }

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        glGenFramebuffers(1, framebuffer, 0);
        EasyGlUtils.genTexturesWithParameter(1, textures, 0, GL_RGBA, width, height);
        // The constructor's drawer is only sized here, not initialised.
        initFilterSize(width, height);
    }

    public final void drawFrame(int texureId) {
        glViewport(0, 0, width, height);
        glEnable(GL_SCISSOR_TEST);
        glScissor(0, 0, width - 0, height);
        currentFilter.onDrawFrame(texureId);
        //结束
        glDisable(GL_SCISSOR_TEST);
    }

    public final FilterDrawer createFilter(MagicFilterType type) {
        FilterDrawer filter = FilterFactory.createFilter(type);
        // When the factory returns null, a base FilterDrawer is used so currentFilter is never
        // null.
        if (filter == null) {
            filter = new FilterDrawer();
        }
        return filter;
    }

    public final void setFilter(MagicFilterType type) {
        currentFilter = createFilter(type);
    }

    public final void initFilterSize(int width, int height) {
        currentFilter.onInputSizeChanged(width, height);
        currentFilter.onDisplaySizeChanged(width, height);
    }

    public void draw(int textureId) {
        EasyGlUtils.bindFrameTexture(framebuffer[0], textures[0]);
        // A pending type change is detected here by comparing the requested and applied types.
        if (filterType != appliedType) {
            drawUpdated(textureId);
        } else {
            currentFilter.onDrawFrame(textureId);
        }
        EasyGlUtils.unBindFrameBuffer();
    }

    public void setFilterType(MagicFilterType filterType) {
        this.filterType = filterType;
    }

    public final void drawUpdated(int textureId) {
        drawFrame(textureId);
        applyPendingFilter();
    }

    public final void applyPendingFilter() {
        // The old drawer is not destroyed at once but parked in lastFilter, and the one parked at
        // the previous switch is destroyed instead.
        if (lastFilter != null) {
            lastFilter.destroy();
        }
        lastFilter = currentFilter;
        currentFilter = createFilter(filterType);
        // The new drawer is initialised before it is sized, and appliedType is set last so the
        // next draw takes the plain path.
        currentFilter.init();
        currentFilter.onDisplaySizeChanged(width, height);
        currentFilter.onInputSizeChanged(width, height);
        appliedType = filterType;
    }

    public int getTexture() {
        return textures[0];
    }
}
