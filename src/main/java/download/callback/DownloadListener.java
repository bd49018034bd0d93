package download.callback;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import breakpoint.BreakpointInfo;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.util.List;
import java.util.Map;

/**
 * The task callback listener.
 */
public interface DownloadListener {

    void taskStart(@NonNull DownloadTask task);

    /**
     * Header fields map each name to a list of values, so one header can carry several values.
     */
    void connectTrialStart(@NonNull DownloadTask task,
                           @NonNull Map<String, List<String>> requestHeaderFields);

    /**
     * responseCode has no range mark, so any integer the connection reports may arrive here.
     */
    void connectTrialEnd(@NonNull DownloadTask task,
                         int responseCode, @NonNull Map<String, List<String>> responseHeaderFields);

    /**
     * cause is non-null here, unlike the same callback in BreakpointListener, where it may be
     * null.
     */
    void downloadFromBeginning(@NonNull DownloadTask task,
                               @NonNull BreakpointInfo info,
                               @NonNull ResumeFailedCause cause);

    void downloadFromBreakpoint(@NonNull DownloadTask task,
                                @NonNull BreakpointInfo info);

    /**
     * @param task          the task.
     * @param blockIndex    the block index for this task.
     * @param requestHeader the requested header fields.
     */
    void connectStart(@NonNull DownloadTask task, @IntRange(from = 0) int blockIndex,
                      @NonNull Map<String, List<String>> requestHeader);

    /**
     * @param task           task需要下载的资源
     * @param blockIndex     task中的块的下标
     * @param responseCode   the response code.
     * @param responseHeader the response header fields.
     */
    void connectEnd(@NonNull DownloadTask task, @IntRange(from = 0) int blockIndex,
                    int responseCode, @NonNull Map<String, List<String>> responseHeader);

    /**
     * @param task          the task.
     * @param blockIndex    the block index for this task.
     * @param contentLength the content length for this {@code blockIndex}.
     */
    void fetchStart(@NonNull DownloadTask task, @IntRange(from = 0) int blockIndex,
                    @IntRange(from = 0) long contentLength);

    /**
     * @param task           the task.
     * @param blockIndex     the block index for this task.
     * @param increaseBytess the length of read stream to the temporary buffer for store or write to
     *                       file.
     */
    void fetchProgress(@NonNull DownloadTask task, @IntRange(from = 0) int blockIndex,
                       @IntRange(from = 0) long increaseBytess);

    /**
     * @param task          the task.
     * @param blockIndex    the block index for this task.
     * @param contentLength the fetched length for this task.
     */
    void fetchEnd(@NonNull DownloadTask task, @IntRange(from = 0) int blockIndex,
                  @IntRange(from = 0) long contentLength);

    /**
     * @param task      the task.
     * @param cause     the cause result for this task.
     * @param realCause the real reason for this failed.
     */
    void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause);
}
