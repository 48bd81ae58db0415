package app.util2;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import app.internal.Preconditions;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Looks up and caches the name of the current process.
 */
public class ProcessNames {
  /** The cached name of the current process. */
  public static String processName = null;

  /** The cached process ID for the current process. Initially set to 0. */
  public static int processId = 0;

  /**
   * Gets the name of the current process, which may not necessarily be the package name.
   *
   * @return the name of the current process, or null if an error occurs
   */
  public static String getProcessName() {
    // A null name means no name is cached, so a failed lookup is retried on the next call.
    if(processName == null) {
      // Application.getProcessName is available only from API 28.
      if(Build.VERSION.SDK_INT >= 28) {
        processName = Application.getProcessName();
      } else {
        // On older versions, read it from /proc
        int procId = processId;
        // 0 means the pid has not been read yet; after the first read it is cached.
        if(procId == 0) {
          procId = android.os.Process.myPid();
          processId = procId;
        }

        String pName = null;
        // A pid that is not positive skips the file read and leaves the name null.
        if(procId > 0) {
          BufferedReader reader = null;
          try {
            // For example, pid 1234 reads "/proc/1234/cmdline".
            String procFileName = "/proc/" + procId + "/cmdline";
            // Only opening the file is exempted from the disk-read policy, and the finally block
            // restores the previous policy even if the open fails.
            StrictMode.ThreadPolicy originallyAllowedDiskReads = StrictMode.allowThreadDiskReads();
            try {
              reader = new BufferedReader(new FileReader(procFileName));
            } finally {
              StrictMode.setThreadPolicy(originallyAllowedDiskReads);
            }

            // cmdline is NUL-separated and has no newline. trim removes every char up to U+0020,
            // which includes trailing NULs.
            String processFileLine = reader.readLine();
            Preconditions.checkNotNull(processFileLine);

            // Process name may have white spaces at the end, so trim
            pName = processFileLine.trim();
          } catch(IOException e) {
            // Reading failed, so the name stays null
          } finally {
            IOUtils.closeQuietly(reader);
          }
        }
        // Also stores null after a failure, so the next call tries again.
        processName = pName;
      }
    }
    return processName;
  }

  private ProcessNames() {}
}
