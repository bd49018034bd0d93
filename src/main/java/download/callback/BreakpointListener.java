package download.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import breakpoint.BreakpointInfo;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

/**
 * The break point callback listener.
 */
public interface BreakpointListener {

    /**
     * task carries no null mark here, and neither do task and cause in taskEnd, unlike
     * DownloadListener.
     */
    void taskStart(DownloadTask task);

    /**
     * @param task     the task.
     * @param model    the breakpoint info.
     * @param cause    why resume failed.
     */
    void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo model, @Nullable ResumeFailedCause cause);

    void downloadFromBreakpoint(@NonNull DownloadTask task,@NonNull BreakpointInfo info);

    /**
     * realCause may be null, so check it before use.
     */
    void taskEnd(DownloadTask task,EndCause cause,@Nullable Exception realCause);

}
