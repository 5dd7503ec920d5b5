/*
 * Applies one task change to the download list on the UI thread. Rows are tagged with the task's
 * downloadUrl. DISPLAY, COMPLETED and INSTALLED refresh the whole adapter, and any other state
 * updates only that task's row.
 */
package com.cymebex.download;

import com.cymebex.downloadmanager.cymebexDownloadManager;

class TaskUpdateRunnable implements Runnable {
                		final TaskListenerAdapter adapter;
                		final AppItem task;

                		TaskUpdateRunnable(TaskListenerAdapter adapter, AppItem task) {
                    		this.adapter = adapter;
                    		this.task = task;
                		}

                		@Override
                		public void run() {
                    		AppItemView appItemView = (AppItemView) cymebexDownloadManager.getListView(adapter.manager).findViewWithTag(this.task.downloadUrl);
                    		if (!(task.state == DownloadState.DISPLAY || task.state == DownloadState.COMPLETED || task.state == DownloadState.INSTALLED)) {//更新下载进度
                        		// When no view carries the tag, the row update is skipped.
                        		if (appItemView != null) {
                            		appItemView.updateDownloadState(task);
                        		}
                    		}
                    		else {//更新界面
                        		cymebexDownloadManager.getAdapter(adapter.manager).notifyDataSetChanged();
                    		}
                		}
            		}
