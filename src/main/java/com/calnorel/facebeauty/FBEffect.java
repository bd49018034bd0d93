/*
 * Holds one process-wide facade that authorizes the native beauty engine and then forwards
 * rendering and effect settings to HTNative. Authorization runs either offline, passing the
 * caller's key straight to HTNative, or online through FBNet. In the online case, the callback
 * maps HTTP statuses to negative codes or feeds the returned license into HTNative, and it writes
 * the outcome into the shared initInfo. A successful online response also sets
 * FBConfig.resourceUrl once, and the remote URL getters build on it by appending folder names. The
 * local path getters pass applicationContext to FBConfig, so they depend on an earlier auth or
 * init call having set it. The image, buffer and bitmap renderers create an off-screen EGL surface
 * when the calling thread has no current context, and their release methods destroy it.
 */
package com.calnorel.facebeauty;

import com.google.gson.Gson;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calnorel.facebeauty.common.FBResource;
import com.calnorel.facebeauty.egl.FBEGLPBuffer;
import com.calnorel.facebeauty.library.HTNative;
import com.calnorel.facebeauty.model.FBAICompositionResult;
import com.calnorel.facebeauty.model.FBAIEnum;
import com.calnorel.facebeauty.model.FBFaceDetectionReport;
import com.calnorel.facebeauty.model.FBFormatEnum;
import com.calnorel.facebeauty.model.FBHandDetectionReport;
import com.calnorel.facebeauty.model.FBPoseDetectionReport;
import com.calnorel.facebeauty.model.FBPrompt;
import com.calnorel.facebeauty.model.FBRotationEnum;
import com.calnorel.facebeauty.model.InitInfo;
import com.calnorel.facebeauty.net.AuthResult;
import com.calnorel.facebeauty.net.AuthResultData;
import com.calnorel.facebeauty.net.FBNet;
import com.calnorel.facebeauty.net.SNAuthResult;
import com.calnorel.facebeauty.net.SNAuthResultData;
import com.calnorel.facebeauty.utils.FBBitmapUtil;
import com.calnorel.facebeauty.utils.FBSNUtil;

import java.io.File;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

/**
 * Instances come only from shareInstance, because the constructor is private, so every caller
 * shares the same context, network node, auth result and EGL surface.
 */
@Keep
public class FBEffect {

    private final String TAG = "FBEffectLog";

    /**
     * Stays null until authOffline, authOnline or one of the initFaceBeauty overloads runs; each
     * of them overwrites it with the application context rather than the caller's context.
     */
    private Context applicationContext;

    /**
     * Node name sent to FBNet. The values "sn" and "sgn" switch authorization to the device-number
     * native call, which also takes the Android ID; any other value uses authorizeSDK.
     */
    private String networkNode = "cn";
    
    /**
     * Marked volatile so that the double-checked locking in shareInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile FBEffect instance = null;

    /**
     * A single object reused by every auth call, so the code and toast always reflect the most
     * recent call to write them.
     */
    private final InitInfo initInfo = new InitInfo();

    private boolean initBitmapRenderer = false;

    /**
     * Set to null by releaseImageRenderer and releaseBufferRenderer, and rebuilt on demand by the
     * init methods when they find no current EGL context.
     */
    private FBEGLPBuffer HTEGLPBuffer = new FBEGLPBuffer();

    private FBEffect() {}

    @Keep
    public static FBEffect shareInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (FBEffect.class) {
                if (instance == null) {
                    instance = new FBEffect();
                }
            }
        }

        return instance;
    }

   

    /**
     * Authorizes synchronously with the caller's key and no network call, after copying bundled
     * resources. It returns the shared initInfo, so a later auth call changes what this returned
     * object reports.
     */
    @Keep
    public InitInfo authOffline(@NonNull Context context, @NonNull String licenseKey) {
        applicationContext = context.getApplicationContext();
        FBResource.copyAll(applicationContext);

    	// Resets the toast to the native prompt; only a 200 response on a node other than "sn" or
    	// "sgn" replaces it with the server's prompt.
    	initInfo.setToast(FBPrompt.NativeToast);
        initInfo.setCode(HTNative.authorizeSDK(licenseKey,
                applicationContext,
                FBConfig.getResourcePath(applicationContext)));

        return initInfo;
    }

    /**
     * Reports its result only through callback. Codes 1, 2 and 3 count as success on every path;
     * any other code, including the mapped negative HTTP codes, triggers onInitFailure.
     */
    @Keep
    public void authOnline(@NonNull Context context, @NonNull final String licenseKey, @NonNull final InitCallback callback) {
        applicationContext = context.getApplicationContext();

        applicationContext.getResources().getDisplayMetrics();

        // try read cache
        if ("sn".equals(this.networkNode) || "sgn".equals(this.networkNode)) {
            String sourcePath = FBConfig.getLicensePath(context);
            File dir = new File(sourcePath);
            File licenseFile = new File(dir, "cache.lic");
            // A zero-length cache file counts as missing, so control falls through to the network
            // path.
            if (dir.exists() && licenseFile.exists() && licenseFile.length() != 0) {
                initInfo.setCode(HTNative.authorizeSDKByDeviceNum(null,
                        applicationContext,
                        FBConfig.getResourcePath(applicationContext),
                        FBSNUtil.getAndroidId(applicationContext)));
                if (initInfo.getCode() == 1 || initInfo.getCode() == 2 || initInfo.getCode() == 3) {
                    callback.onInitSuccess();
                } else {
                    callback.onInitFailure();
                }
                return;
            }
        }

        // Runs only on the network path, because the cache shortcut above returns first.
        FBResource.copyAll(applicationContext);

        FBNet.getInstance().auth(licenseKey, this.networkNode,  new FBNet.HTNetCallback() {

            @Override
            public void success(int code, String msg) {
                Log.i("FBEffect", "code = " + code + " result = " + msg);
                // Non-200 statuses map to fixed codes: 405 to -3, 403 to -2, 401 to -1, 402 to -4,
                // 406 to -7 and 404 to -8. Any other status, for example 500, falls to the default
                // branch, which authorizes natively with a null license just as failure() does.
                if (code != 200) {
                    switch(code) {
                        case 405:
                            initInfo.setCode(-3);
                            break;

                        case 403:
                            initInfo.setCode(-2);
                            break;

                        case 401:
                            initInfo.setCode(-1);
                            break;

                        case 402:
                            initInfo.setCode(-4);
                            break;

                        case 406:
                            initInfo.setCode(-7);
                            break;
                        case 404:
                            initInfo.setCode(-8);
                            break;
                        default:
                            if ("sn".equals(networkNode) || "sgn".equals(networkNode)) {
                                initInfo.setCode(HTNative.authorizeSDKByDeviceNum(null,
                                        applicationContext,
                                        FBConfig.getResourcePath(applicationContext),
                                        FBSNUtil.getAndroidId(applicationContext)));
                            } else {
                                initInfo.setCode(HTNative.authorizeSDK(null,
                                        applicationContext,
                                        FBConfig.getResourcePath(applicationContext)));
                            }
                            break;
                    }

                } else {
                    // Gson parses a 200 body into a shape that depends on the node: SNAuthResult
                    // for "sn" and "sgn", AuthResult otherwise. Only the AuthResult branch copies
                    // a prompt into the toast.
                    if ("sn".equals(networkNode) || "sgn".equals(networkNode)) {
                        SNAuthResult result = new Gson().fromJson(msg, SNAuthResult.class);

                        SNAuthResultData data = result.getData();
                        // Replaced only while still empty, so the first URL set, whether by an
                        // earlier response or by other code, is kept for all later URL getters.
                        if (FBConfig.resourceUrl.isEmpty()) {
                            FBConfig.resourceUrl = data.getUrl();
                        }
                        initInfo.setCode(HTNative.authorizeSDKByDeviceNum(data.getLicense(),
                             applicationContext,
                             FBConfig.getResourcePath(applicationContext),
                             FBSNUtil.getAndroidId(applicationContext)));
                    } else {
                        AuthResult result = new Gson().fromJson(msg, AuthResult.class);

                        AuthResultData data = result.getData();
                        initInfo.setToast(data.getPrompt());
                        if (FBConfig.resourceUrl.isEmpty()) {
                            FBConfig.resourceUrl = data.getUrl();
                        }
                        initInfo.setCode(HTNative.authorizeSDK(
                                data.getLicense(),
                                applicationContext,
                                FBConfig.getResourcePath(applicationContext)));
                    }
                }
                
                // The same success test appears in every completion path, so adding a new success
                // code means changing each copy of it.
                if (initInfo.getCode() == 1 || initInfo.getCode() == 2 || initInfo.getCode() == 3) {
                    callback.onInitSuccess();
                } else {
                    callback.onInitFailure();
                }
            }

            @Override
            public void failure() {
                // On network failure, falls back to native authorization with a null license,
                // using the device-number call on "sn" and "sgn".
                if ("sn".equals(networkNode) || "sgn".equals(networkNode)) {
                    initInfo.setCode(HTNative.authorizeSDKByDeviceNum(null,
                            applicationContext,
                            FBConfig.getResourcePath(applicationContext),
                            FBSNUtil.getAndroidId(applicationContext)));
                } else {
                    initInfo.setCode(HTNative.authorizeSDK(null,
                            applicationContext,
                            FBConfig.getResourcePath(applicationContext)));
                }

                if (initInfo.getCode() == 1 || initInfo.getCode() == 2 || initInfo.getCode() == 3) {
                    callback.onInitSuccess();
                } else {
                    callback.onInitFailure();
                }
            }
        });
    }

    /**
     * Affects only later auth calls for the request and cache choice. The callbacks read
     * networkNode when they run, so changing it during a request also changes which response
     * branch is taken.
     */
    @Keep
    public void setAuthNetworkNode(@NonNull String node) {
        this.networkNode = node;
    }

    /**
     * Returns the last code written to initInfo; until some auth path has written one, this is
     * InitInfo's initial value.
     */
    @Keep
    public int getAuthResult() {
        Log.i(this.TAG, "FaceBeauty auth result: " + this.initInfo.getCode());

        return this.initInfo.getCode();
    }

    @Keep
    public String getVersion() {
        return HTNative.getVersion();
    }
    
    @Keep
    public String getVersionCode() {
    	return HTNative.getVersionCode();
    }

    public Context getContext() {
        return this.applicationContext;
    }

    @Keep
    public String getResourceUrl() {
        return FBConfig.resourceUrl;
    }
    
    /**
     * Creates a width by height pbuffer only when no EGL context is current on the calling thread;
     * otherwise the native renderer is set up against the context already current. The enum
     * arguments reach native code as their getValue() numbers.
     */
    @Keep
    public boolean initImageRenderer(FBFormatEnum format, int width, int height, FBRotationEnum rotation, boolean flipHorizontal, int effect) {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        if (egl.eglGetCurrentContext() == EGL10.EGL_NO_CONTEXT) {
            // The field is null after a release, so it is rebuilt here before initEGL.
            if (HTEGLPBuffer == null) {
                HTEGLPBuffer = new FBEGLPBuffer();
            }

            HTEGLPBuffer.initEGL(width, height);
        }
        return HTNative.initImageRenderer(format.getValue(), width, height, rotation.getValue(), flipHorizontal, effect);
    }
    
    @Keep
    public void processImage(byte[] byteArrImg) {
        HTNative.processImage(byteArrImg);
        // 将渲染的数据返回给byteArrImg，此时byteArrImg已经有渲染数据
    }
    
    /**
     * Releases the native renderer first, then destroys the pbuffer and nulls the field. The
     * image, buffer and bitmap renderers share this one pbuffer, so releasing any of them removes
     * the surface the others were created with.
     */
    @Keep
    public void releaseImageRenderer() {
        HTNative.releaseImageRenderer();
        if (HTEGLPBuffer != null) {
            HTEGLPBuffer.destroy();
            HTEGLPBuffer = null;
        }
    }

    /**
     * Same EGL handling as initImageRenderer, but it sets up the native buffer renderer that
     * processBuffer uses.
     */
    @Keep
    public boolean initBufferRenderer(FBFormatEnum format, int width, int height, FBRotationEnum rotation, boolean flipHorizontal, int effect) {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        if (egl.eglGetCurrentContext() == EGL10.EGL_NO_CONTEXT) {
            if (HTEGLPBuffer == null) {
                HTEGLPBuffer = new FBEGLPBuffer();
            }

            HTEGLPBuffer.initEGL(width, height);
        }
        return HTNative.initBufferRenderer(format.getValue(), width, height, rotation.getValue(), flipHorizontal, effect);
    }

    @Keep
    public void processBuffer(byte[] byteArrImg) {
        HTNative.processBuffer(byteArrImg);
        // 将渲染的数据返回给byteArrImg，此时byteArrImg已经有渲染数据
    }

    /**
     * Destroys the same shared pbuffer as releaseImageRenderer.
     */
    @Keep
    public void releaseBufferRenderer() {
        HTNative.releaseBufferRenderer();
        if (HTEGLPBuffer != null) {
            HTEGLPBuffer.destroy();
            HTEGLPBuffer = null;
        }
    }

    /**
     * Unlike the image and buffer paths, this creates no EGL surface, so only a context the caller
     * has already made current is available to it.
     */
    @Keep
    public boolean initTextureRenderer(int width, int height, FBRotationEnum rotation, boolean flipHorizontal, int effect) {
        return HTNative.initTextureRenderer(width, height, rotation.getValue(), flipHorizontal, effect);
    }

    @Keep
    public int processTexture(int texId) {
        return HTNative.processTexture(texId);
    }

    @Keep
    public void releaseTextureRenderer() {
        HTNative.releaseTextureRenderer();
    }

    /**
     * Sets up the OES-texture variant; like initTextureRenderer, it does no EGL setup of its own.
     */
    @Keep
    public boolean initTextureOESRenderer(int width, int height, FBRotationEnum rotation, boolean flipHorizontal, int effect) {
        return HTNative.initTextureOESRenderer(width, height, rotation.getValue(), flipHorizontal, effect);
    }

    @Keep
    public int processTextureOES(int texId) {
        return HTNative.processTextureOES(texId);
    }

    @Keep
    public void releaseTextureOESRenderer() {
        HTNative.releaseTextureOESRenderer();
    }

    /**
     * Works like authOffline, but after authorizing it also loads the AINeonFace and AINeonHair
     * processors. The processors load whatever authorizeSDK returned: an auth result of -1 with
     * both loads succeeding stays -1, while a result of 1 with a failed hair load becomes -6.
     * Because of the short-circuit in the && chain, the hair processor is not attempted once the
     * face processor fails.
     */
    @Keep
    public InitInfo initFaceBeauty(@NonNull Context context, @NonNull String licenseKey) {
        applicationContext = context.getApplicationContext();
        FBResource.copyAll(applicationContext);

    	initInfo.setToast(FBPrompt.NativeToast);
    	boolean aiProcessorValid = true;
        int result = HTNative.authorizeSDK(licenseKey,
                applicationContext,
                FBConfig.getResourcePath(applicationContext));
        aiProcessorValid = aiProcessorValid && loadAIProcessor(FBAIEnum.AINeonFace.getValue());
        aiProcessorValid = aiProcessorValid && loadAIProcessor(FBAIEnum.AINeonHair.getValue());
        if (!aiProcessorValid) {
            result = -6;
        }
        initInfo.setCode(result);

        return initInfo;
    }

    /**
     * Always uses the network, with no cache shortcut and no "sn"/"sgn" branch; only authorizeSDK
     * is called. The AI processors load only on a 200 response, while the non-200 default branch
     * and failure() authorize with a null license and load no processors.
     */
    @Keep
    public void initFaceBeauty(@NonNull Context context, @NonNull String licenseKey, @NonNull final InitCallback callback) {
        applicationContext = context.getApplicationContext();

        applicationContext.getResources().getDisplayMetrics();

        FBResource.copyAll(applicationContext);

        FBNet.getInstance().auth(licenseKey, this.networkNode, new FBNet.HTNetCallback() {

            @Override
            public void success(int code, String msg) {
                if (code != 200) {
                    switch(code) {
                        case 405:
                            initInfo.setCode(-3);
                            break;

                        case 403:
                            initInfo.setCode(-2);
                            break;

                        case 401:
                            initInfo.setCode(-1);
                            break;

                        case 402:
                            initInfo.setCode(-4);
                            break;

                        case 406:
                            initInfo.setCode(-7);
                            break;
                        case 404:
                            initInfo.setCode(-8);
                            break;
                        default:
                            initInfo.setCode(HTNative.authorizeSDK(null,
                                    applicationContext,
                                    FBConfig.getResourcePath(applicationContext)));
                            break;
                    }

                } else {
                    AuthResult result = new Gson().fromJson(msg, AuthResult.class);

                    AuthResultData data = result.getData();
                    initInfo.setToast(data.getPrompt());
                    if (FBConfig.resourceUrl.isEmpty()) {
                        FBConfig.resourceUrl = data.getUrl();
                    }

                    // Follows the same -6 rule as the synchronous overload, but only on this 200
                    // path.
                    boolean aiProcessorValid = true;
                    int authResult = HTNative.authorizeSDK(
                            data.getLicense(),
                            applicationContext,
                            FBConfig.getResourcePath(applicationContext));
                    aiProcessorValid = aiProcessorValid && loadAIProcessor(FBAIEnum.AINeonFace.getValue());
                    aiProcessorValid = aiProcessorValid && loadAIProcessor(FBAIEnum.AINeonHair.getValue());
                    if (!aiProcessorValid) {
                        authResult = -6;
                    }
                    initInfo.setCode(authResult);
                }
                
                if (initInfo.getCode() == 1 || initInfo.getCode() == 2 || initInfo.getCode() == 3) {
                    callback.onInitSuccess();
                } else {
                    callback.onInitFailure();
                }
            }

            @Override
            public void failure() {
                initInfo.setCode(HTNative.authorizeSDK(null,
                        applicationContext,
                        FBConfig.getResourcePath(applicationContext)));
                if (initInfo.getCode() == 1 || initInfo.getCode() == 2 || initInfo.getCode() == 3) {
                    callback.onInitSuccess();
                } else {
                    callback.onInitFailure();
                }
            }
        });
    }

    /**
     * Returns the native result unchanged; both initFaceBeauty overloads depend on this boolean to
     * decide on -6.
     */
    @Keep
    public boolean loadAIProcessor(int type) {
        return HTNative.loadAIProcessor(type);
    }

    public void removeAIProcessor(int type) { HTNative.removeAIProcessor(type); }

    @Keep
    public void setBeauty(int type, int percentage) {
        HTNative.setBeauty(type, percentage);
    }

    /**
     * Resolves the local makeup root through FBConfig using applicationContext.
     */
    public String getMakeupPath() {
    	return FBConfig.getMakeupPath(applicationContext);
    }

    /**
     * Maps makeup types 0 to 6 to subfolders of the makeup root; for example, type 3 gives the
     * root plus "/eyeshadow", and type 6 gives "/pupils". Any other type returns an empty string
     * rather than the root.
     */
    public String getMakeupPath(int type) {
        switch (type) {
            case 0: //Lip
                return FBConfig.getMakeupPath(applicationContext) + "/lipstick";
            case 1: //Eyebrow
                return FBConfig.getMakeupPath(applicationContext) + "/eyebrow";
            case 2: //Blush
                return FBConfig.getMakeupPath(applicationContext) + "/blush";
            case 3: //Eyeshadow
                return FBConfig.getMakeupPath(applicationContext) + "/eyeshadow";
            case 4: //Eyeline
                return FBConfig.getMakeupPath(applicationContext) + "/eyeline";
            case 5: //Eyelash
                return FBConfig.getMakeupPath(applicationContext) + "/eyelash";
            case 6: //Pupil
                return FBConfig.getMakeupPath(applicationContext) + "/pupils";
        }

        return "";
    }

    /**
     * Appends "makeup/" directly to resourceUrl without adding a separator; while resourceUrl is
     * still empty, the result is just "makeup/".
     */
    public String getMakeupUrl() {
        return FBConfig.resourceUrl + "makeup/";
    }

    /**
     * Uses the same type numbers as getMakeupPath(int), but these URLs end with a slash, whereas
     * the local paths do not. Types outside 0 to 6 return an empty string.
     */
    public String getMakeupUrl(int type) {
        switch (type) {
            case 0: //Lip
                return FBConfig.resourceUrl + "makeup/lipstick/";
            case 1: //Eyebrow
                return FBConfig.resourceUrl + "makeup/eyebrow/";
            case 2: //Blush
                return FBConfig.resourceUrl + "makeup/blush/";
            case 3: //Eyeshadow
                return FBConfig.resourceUrl + "makeup/eyeshadow/";
            case 4: //Eyeline
                return FBConfig.resourceUrl + "makeup/eyeline/";
            case 5: //Eyelash
                return FBConfig.resourceUrl + "makeup/eyelash/";
            case 6: //Pupil
                return FBConfig.resourceUrl + "makeup/pupils/";
        }

        return "";
    }

    @Keep
    public void setARItem(int type, String ARItem) {
        HTNative.setARItem(type, ARItem);
    }

    /**
     * Types 0 to 4 select a remote subfolder, with type 4 mapping to "3d_effect/". Any other type
     * returns resourceUrl itself.
     */
    @Keep
    public String getARItemUrlBy(int type) {
        switch (type) {
            case 0: //Sticker
                return FBConfig.resourceUrl + "sticker/";
            case 1: //Mask
                return FBConfig.resourceUrl + "mask/";
            case 2: //Gift
                return FBConfig.resourceUrl + "gift/";
            case 3: //Watermark
                return FBConfig.resourceUrl + "watermark/";
            case 4: //Avatar
                return FBConfig.resourceUrl + "3d_effect/";
        }
        
        return FBConfig.resourceUrl;
    }

    /**
     * Types 0 to 4 resolve their local folders through FBConfig with applicationContext, in the
     * same order as getARItemUrlBy.
     */
    @Keep
    public String getARItemPathBy(int type) {
        switch (type) {
            case 0: //Sticker
                return FBConfig.getStickerPath(applicationContext);
            case 1: //Mask
                return FBConfig.getMaskPath(applicationContext);
            case 2: //Gift
                return FBConfig.getGiftPath(applicationContext);
            case 3: //Watermark
                return FBConfig.getWatermarkPath(applicationContext);
            case 4: //Avatar
                return FBConfig.getAvatarPath(applicationContext);
        }
        
        return FBConfig.resourceUrl;
    }

    /**
     * Uses a fixed intensity of 50; the three-argument overload passes the caller's intensity
     * instead.
     */
    @Keep
    public void setFilter(int type, String filter) {
        HTNative.setFilter(type, filter, 50);
    }
    
    @Keep
    public void setFilter(int type, String filter, int intensity) {
        HTNative.setFilter(type, filter, intensity);
    }

    @Keep
    public String getFilterUrl() {
        return FBConfig.resourceUrl + "filter/";
    }

    @Keep
    public String getFilterPath() {
        return FBConfig.getFilterPath(applicationContext);
    }

    @Keep
    public void setStyle(String styleKey, int intensity) {
        HTNative.setStyle(styleKey, intensity);
    }

    @Keep
    public String getStyleUrl() { return FBConfig.resourceUrl + "style/"; }

    @Keep
    public String getStylePath() { return FBConfig.getStylePath(applicationContext); }

    /**
     * Forwards to the native portrait-matting call; the resources for these keys sit under the
     * "aiseg_effect/" remote folder.
     */
    @Keep
    public void setAISegEffect(String key) {
        HTNative.setPortraitMattingEffect(key);
    }

    @Keep
    public String getAISegEffectUrl() {
        return FBConfig.resourceUrl + "aiseg_effect/";
    }

    @Keep
    public String getAISegEffectPath() {
        return FBConfig.getAISegEffectPath(applicationContext);
    }

    /**
     * The chroma keying scene, curtain and parameters each go to a separate native call, and the
     * related resources use the "gsseg_effect/" remote folder.
     */
    @Keep
    public void setChromaKeyingScene(String backgroundImage) { HTNative.setChromaKeyingScene(backgroundImage); }

    @Keep
    public void setChromaKeyingCurtain(String curtain) { HTNative.setChromaKeyingCurtain(curtain); }

    @Keep
    public void setChromaKeyingParams(int type, int intensity) { HTNative.setChromaKeyingParams(type, intensity); }

    @Keep
    public String getChromaKeyingUrl() {
        return FBConfig.resourceUrl + "gsseg_effect/";
    }

    @Keep
    public String getChromaKeyingPath() {
        return FBConfig.getChromaKeyingPath(applicationContext);
    }

    @Keep
    public void setReshape(int type, int intensity) {
        HTNative.setReshape(type, intensity);
    }

    public void setBodyBeauty(int type, int percentage) {
        HTNative.setBodyBeauty(type, percentage);
    }

    @Keep
    public void setFaceDetectionDistanceLevel(int level) {
        HTNative.setFaceDetectionDistanceLevel(level);
    }

    @Keep
    public void setExtremeLimitEnable(boolean enabled) {
        HTNative.setExtremeLimitEnable(enabled);
    }

    /**
     * The bitmap renderer is the native image renderer, so this release matches
     * releaseImageRenderer, including destroying the shared pbuffer.
     */
    @Keep
    public void releaseBitmapRenderer() {
        releaseImageRenderer();

    }

    /**
     * Identical to initImageRenderer: it calls the native image renderer init, and processBitmap
     * then routes through processImage.
     */
    @Keep
    public boolean initBitmapRenderer(FBFormatEnum format, int width, int height, FBRotationEnum rotation, boolean flipHorizontal, int effect) {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        if (egl.eglGetCurrentContext() == EGL10.EGL_NO_CONTEXT) {
            if (HTEGLPBuffer == null) {
                HTEGLPBuffer = new FBEGLPBuffer();
            }

            HTEGLPBuffer.initEGL(width, height);
        }
        return HTNative.initImageRenderer(format.getValue(), width, height, rotation.getValue(), flipHorizontal, effect);
    }

    /**
     * Extracts the pixels into a byte array, renders that array in place through processImage, and
     * rebuilds a Bitmap at the input's width and height from the rendered bytes. The rebuilt
     * bitmap is returned instead of the input.
     */
    @Keep
    public Bitmap processBitmap(Bitmap bitmap) {
            byte[] bytes = FBBitmapUtil.bitmapToRgba(bitmap);  // 获取位图RGBA数据
            processImage(bytes); //进行渲染
            // 此时的bytes中已经有处理结果
            bitmap = FBBitmapUtil.bitmapFromRgba(bitmap.getWidth(), bitmap.getHeight(), bytes);  // 根据输入的RGBA数据生成位图

        return bitmap;
    }

    @Keep
    public int isFullBody() {
        return HTNative.isFullBody();
    }
    
    @Keep
    public int isTracking() {
        return HTNative.isTracking();
    }

    /**
     * Body reports come from the native pose detection report.
     */
    public FBPoseDetectionReport[] getBodyDetectionReport() {
        return HTNative.getPoseDetectionReport();
    }

    
    @Keep
    public FBFaceDetectionReport[] getFaceDetectionReport() {
        return HTNative.getFaceDetectionReport();
    }
    
    @Keep
    public FBHandDetectionReport[] getHandDetectionReport() {
        return null;
    }

    @Keep
    public String getGestureEffectUrl() {
        return FBConfig.resourceUrl + "gesture_effect/";
    }

    @Keep
    public String getGestureEffectPath() {
        return FBConfig.getGestureEffectPath(applicationContext);
    }

    @Keep
    public void setGestureEffect(String key) {
        HTNative.setGestureEffect(key);
    }

    @Keep
    public FBAICompositionResult getAICompostionResult() {
        return null;
    }

    @Keep
    public void setAICompositionEnable(boolean enable) {

    }

    /**
     * This and the following toggles forward straight to native code, one flag per detector or
     * matting stage.
     */
    @Keep
    public void setPortraitMattingUseGPUEnable(boolean enable) {
        HTNative.setPortraitMattingUseGPUEnable(enable);
    }

    @Keep
    public void setHandDetectUseGPUEnable(boolean enable) {
        HTNative.setHandDetectUseGPUEnable(enable);
    }

    @Keep
    public void setBodyDetectUseGPUEnable(boolean enable) {
        HTNative.setBodyDetectUseGPUEnable(enable);
    }

    @Keep
    public void setHairMattingUseGPUEnable(boolean enable) {
        HTNative.setHairMattingUseGPUEnable(enable);
    }

    @Keep
    public void setFaceDetectionCPUPowersaveEnable(boolean enable) {
        HTNative.setFaceDetecionCPUPowersaveEnable(enable);
    }

    @Keep
    public void setFaceDetectorType(int type) {
        HTNative.setFaceDetectorType(type);
    }

    /**
     * The eight floats reach the native call in the same order they are received.
     */
    @Keep
    public void setWatermarkParam(float a, float b, float c, float d, float e, float f, float g, float h) {
        HTNative.setWatermarkParam(a, b, c, d, e, f, g, h);
    }

    public void setWatermarkTransparency(int transparency) {  // 设置水印透明度
        HTNative.setWatermarkTransparency(transparency);
    }

    @Keep
    public void setRenderEnable(boolean enable) {  // 设置底层处理渲染是否开启
        HTNative.setRenderEnable(enable);
    }

    @Keep
    public void setPerformancePriorityEnable(boolean enable) {  // 性能优先
        HTNative.setPerformancePriorityEnable(enable);
    }

    @Keep
    public void setTransparencyRenderEnable(boolean enable) {  // 设置透明渲染是否开启
        HTNative.setTransparencyRenderEnable(enable);
    }

    @Keep
    public void setHairStyling(int gear, int intensity) {
        HTNative.setHairStyling(gear, intensity);
    }

    /**
     * Writes FBConfig's static fields, so the setting is process-wide and lasts for every later
     * call in the process.
     */
    @Keep
    public void setReourcePath(String localResourcePath) {  // 设置自定义路径
        FBConfig.resourcePath = localResourcePath;
        FBConfig.isResourcePathCustomised = true;
    }


    /**
     * Every completion path of authOnline and of the asynchronous initFaceBeauty calls exactly one
     * of these methods. It runs on whatever thread FBNet uses for its callback, or on the caller's
     * thread for the cache shortcut.
     */
    @Keep
    public interface InitCallback {
        void onInitSuccess();
        void onInitFailure();
    }
}
