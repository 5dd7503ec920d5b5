/*
 * Callback that DownloadTaskManager calls whenever a task's state or progress changes.
 */
package com.cymebex.download;

public interface TaskListener {
    void onTaskChanged(AppItem appItem);
}
