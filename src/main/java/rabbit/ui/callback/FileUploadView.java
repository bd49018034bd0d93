/*
 * Declares log upload callbacks: no log files found, files selected as an array, and upload
 * success.
 */
package rabbit.ui.callback;

import base.BaseView;

import java.io.File;

public interface FileUploadView extends BaseView {

    void onNoLogFiles();

    void onUploadSuccess();

    void onFilesSelected(File[] result);
}
