/*
 * Collects camera settings through chainable setters and turns them into a CameraController in
 * build(). The constructor fills in defaults (back facing, center crop, ordered preview and
 * fallback specs, default handler sets, the default provider), so build() works with no setter
 * called. Most setters ignore null and keep the current value. setLogger and setPipelineOption
 * instead change static state as soon as they are called. build() packs the handler, spec, frame,
 * zoom and listener fields into a PipelineBuilder and hands it, with the device-level fields, to
 * the controller.
 */
package brilanix.control;

import android.content.Context;

import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.config.feature.ScaleType;

import core.ErrorHandler;
import device.CameraProvider;
import device.CameraProviders;
import handler.FrameHandler;
import handler.PreviewHandler;
import logging.Logger;
import option.PipelineOption;
import option.PipelineOptions;
import pipeline.Callbacks;
import pipeline.PipelineBuilder;
import pipeline.PipelineListener;
import pipeline.PipelineSpec;
import selection.CameraSelector;
import spec.HandlerFactory;
import spec.PreviewSpecs;
import spec.SpecFactory;

import java.util.ArrayList;
import java.util.List;

public class CameraBuilder {

    /**
     * application context
     */
    public Context appContext;




    /**
     * The {@link CameraFacing}
     */
    public CameraFacing facing;





    public CameraProvider displayConfig;




    public CameraSelector cameraSelector;




    public Callbacks<String> previewIdSpec;

    public Callbacks<String> fallbackSpec;

    public List<PipelineListener> listeners;

    public ScaleType scaleType;

    public ErrorHandler errorHandler;

    public PipelineSpec previewPipeline;

    public Callbacks<PreviewHandler> previewHandlers;

    public Callbacks<PreviewHandler> pictureHandlers;

    public Callbacks<PreviewHandler> videoHandlers;


    /**
     * Zoom passed to the pipeline in build(). No setter here changes it, so it stays 0.0 unless
     * the field is assigned directly.
     */
    public float zoom = 0.0f;

    public Callbacks<FrameHandler> acceptedState;


    public CameraListener cameraListener;

    public CameraBuilder(Context appContext) {
        facing = CameraFacing.BACK;
        this.appContext = appContext;
        scaleType = ScaleType.CROP_CENTER;
        errorHandler = null;
        // Ordered candidate chain built with SpecFactory.firstOf. No setter here replaces
        // previewIdSpec, so this chain is what build() passes on.
        previewIdSpec = SpecFactory.firstOf(
                SpecFactory.primary(),
                SpecFactory.secondary(),
                SpecFactory.tertiary(),
                SpecFactory.fallback());

        fallbackSpec = SpecFactory.firstOf(
                PreviewSpecs.primary(),
                PreviewSpecs.secondary(),
                PreviewSpecs.fallback());

        previewHandlers = HandlerFactory.defaultHandlers();

        pictureHandlers = HandlerFactory.defaultHandlers();

        videoHandlers = HandlerFactory.defaultHandlers();

        listeners = new ArrayList<>();

        displayConfig = CameraProviders.defaultProvider();

    }

    public CameraBuilder setLogger(Logger.LogPrinter logger) {
        if (logger != null) {
            // The printer is installed on the static Logger at once, so it affects all logging
            // through Logger, not just this builder's controller.
            Logger.setPrinter(logger);
        }
        return this;
    }

    public CameraBuilder setDisplayConfig(CameraProvider displayconfig) {
        if (displayconfig != null) {
            this.displayConfig = displayconfig;
        }
        return this;
    }

    public CameraBuilder setCameraSelector(CameraSelector cameraSelector) {
        if (cameraSelector != null) {
            this.cameraSelector = cameraSelector;
        }
        return this;
    }

    public CameraBuilder setFacing(CameraFacing facing) {
        // Unlike most setters, null is not ignored here: it selects FRONT, even though the
        // constructor default is BACK.
        this.facing = facing == null ? CameraFacing.FRONT : facing;
        return this;
    }

    /**
     * The given spec replaces fallbackSpec; previewIdSpec is left as the constructor set it.
     */
    public CameraBuilder setPreviewSpec(Callbacks<String> candidatesSpec) {
        if (candidatesSpec != null) {
            this.fallbackSpec = candidatesSpec;
        }

        return this;
    }

    public CameraBuilder setScaleType(ScaleType scaleType) {
        if (scaleType != null) {
            this.scaleType = scaleType;
        }

        return this;
    }

    public CameraBuilder setErrorHandler(ErrorHandler errorHandler) {
        // There is no null check, so passing null clears an earlier handler, and null is also the
        // constructor default.
        this.errorHandler = errorHandler;
        return this;
    }


    public CameraBuilder setPipelineOption(PipelineOption pipelineOption) {
        if (pipelineOption != null) {
            // Applied to PipelineOptions right away. Nothing is stored on the builder, so calling
            // build() again does not reapply it.
            PipelineOptions.apply(pipelineOption);
        }

        return this;
    }

    public CameraBuilder setFrameCallback(Callbacks<FrameHandler> callback) {
        if (callback != null) {
            this.acceptedState = callback;
        }
        return this;
    }

    public CameraBuilder addListener(PipelineListener listener) {
        // Nulls and listeners equal to one already present are dropped, so each listener is kept
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    public CameraBuilder setPreviewHandlers(Callbacks<PreviewHandler> previewHandlers) {
        if (previewHandlers != null) {
            this.previewHandlers = previewHandlers;
        }
        return this;
    }

    public CameraController build() {

        Logger.log("BrilaNix", "brilanix version:v1.0.38");


        // frameCallback is null unless setFrameCallback was called, and previewPipeline is null
        // unless the field is assigned directly; both are passed on as they are.
        PipelineBuilder pipelineBuilder = new PipelineBuilder()
                .previewHandlers(previewHandlers)
                .pictureHandlers(pictureHandlers)
                .videoHandlers(videoHandlers)
                .previewIdSpec(previewIdSpec)
                .fallbackSpec(fallbackSpec)
                .frameCallback(acceptedState)
                .zoom(zoom)

                .listeners(listeners)
                .pipelineSpec(previewPipeline);


        // The last constructor argument is always null from this builder. cameraListener is passed
        // as the field holds it, and no setter here sets it.
        CameraController session = new CameraController(
                appContext,
                displayConfig,
                cameraSelector,
                facing,
                pipelineBuilder,
                scaleType,
                cameraListener,
                errorHandler,
                null);

        return session;

    }
}
