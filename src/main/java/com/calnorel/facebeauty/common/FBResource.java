/*
 * Copies the bundled "fbeffect" asset tree into the app's resource directory and makes sure the
 * license directory exists. copyAll starts a recursion in copyFilesFromAssets, which walks asset
 * folders by listing them and streams each file to the matching path on disk, skipping files that
 * are already there. Failures are logged through FBLog rather than thrown, so a partial copy
 * leaves the app running with whatever reached disk.
 */
package com.calnorel.facebeauty.common;

import android.content.Context;

import com.calnorel.facebeauty.FBConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FBResource {

    /**
     * The paths come from FBConfig for this context. The license directory is created with mkdir,
     * so its parent must already exist.
     */
    public static void copyAll(Context context){
        //fbeffect
        copyFilesFromAssets(context,ASSETS_HTEFFECT_PATH, FBConfig.getResourcePath(context));
        File file = new File(FBConfig.getLicensePath(context));
        if(!file.exists()){
            file.mkdir();
        }
    }

    /**
     * 将assets下面的文件复制到指定路径
     */
    private static void copyFilesFromAssets(Context context, String filePath, String assetsPath) {
        if(filePath.contains(".")) {//文件
            File file = new File(assetsPath);
            // An existing destination file is kept as is, so changed assets do not replace earlier
            // copies.
            if(file.exists()){
                return;
            }
            BufferedInputStream bis = null;
            BufferedOutputStream fos = null;
            try {
                bis = new BufferedInputStream(context.getAssets().open(filePath));
                fos = new BufferedOutputStream(new FileOutputStream(file));
                byte[] buffer = new byte[1024];
                int len = 0;
                // read returns -1 at end of stream. Only the len bytes just read are written, so
                // the last partial buffer is not padded.
                while((len = bis.read(buffer)) != -1){
                    fos.write(buffer,0, len);
                }
                fos.flush();
            } catch (IOException e) {
                // Copy errors are logged, not thrown. The partial file is removed so that a later
                // run copies it again.
                FBLog.e(TAG, "close,e:" +e);
                file.delete();
            } finally {
                if(null != bis){
                    try {
                        bis.close();
                    } catch (IOException e) {
                        FBLog.e(TAG, "is close,e:" +e);
                    }

                }
                if(null != fos){
                    try {
                        fos.close();
                    } catch (IOException e) {
                        FBLog.e(TAG, "fos close,e:" +e);
                    }
                }
            }
        }else {//文件夹
            File file = new File(assetsPath);
            // mkdirs also creates any missing parents of the destination folder.
            file.mkdirs();
            String fileList[] = new String[0];
            try {
                // If listing fails, fileList stays the empty array and the loop below copies
                // nothing.
                fileList = context.getAssets().list(filePath);
            } catch (IOException e) {
                FBLog.e(TAG, "getAssets().list failed" +e);
            }
            for (int i =0 ; i<fileList.length;i++){
                copyFilesFromAssets(context, filePath + "/" + fileList[i], assetsPath + "/" + fileList[i]);
            }
        }
    }

    private static void copyConfigsFromAssets(Context context, String filePath, String assetsPath) {
        File file = new File(assetsPath);
        BufferedInputStream bis = null;
        BufferedOutputStream fos = null;
        try {
            bis = new BufferedInputStream(context.getAssets().open(filePath));
            fos = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[1024];
            int len = 0;
            while((len = bis.read(buffer)) != -1){
                fos.write(buffer,0, len);
            }
            fos.flush();
        } catch (IOException e) {
            FBLog.e(TAG, "close,e:" +e);
        } finally {
            if(null != bis){
                try {
                    bis.close();
                } catch (IOException e) {
                    FBLog.e(TAG, "is close,e:" +e);
                }

            }
            if(null != fos){
                try {
                    fos.close();
                } catch (IOException e) {
                    FBLog.e(TAG, "fos close,e:" +e);
                }
            }
        }
    }

    private static final String ASSETS_HTEFFECT_PATH = "fbeffect";
    private static final String TAG = "FBResource";
}
