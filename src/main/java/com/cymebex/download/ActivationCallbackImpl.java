/*
 * Receives the result of reporting an installed app for activation. An error is mapped to a
 * platform error code and passed to the manager's active listener. Success passes the task's award
 * count to that listener, credits it to the stored balance, launches the app and tells task
 * listeners the task changed.
 */
package com.cymebex.download;

import android.content.Context;

class ActivationCallbackImpl implements ResultCallback {
        final AppItem task;
        final Context context;
        final DownloadTaskManager owner;

        ActivationCallbackImpl(DownloadTaskManager owner, AppItem task, Context context) {
            this.owner = owner;
            this.task = task;
            this.context = context;
        }

        @Override
        public void onError(ResultCode resultCode) {
            // With no active listener registered, errors are dropped.
            if (owner.activeListener != null) {
                switch (resultCode) {
                    case ACTIVATION_FAILURE:
							owner.activeListener.onError(cymebexPlatform.DIANJIN_ACTIVATION_FAILURE, resultCode.message);
							return;
                    case NET_ERROR:
							owner.activeListener.onError(cymebexPlatform.DIANJIN_NET_ERROR, resultCode.message);
							return;
                    case ADVERTSING_EXPIRED:
							owner.activeListener.onError(cymebexPlatform.DIANJIN_ADVERTSING_EXPIRED, resultCode.message);
							return;
                    case DUPLICATE_ACTIVATION:
							owner.activeListener.onError(cymebexPlatform.DIANJIN_DUPLICATE_ACTIVATION, resultCode.message);
							return;
                }
				// Any result code not matched above falls back to the generic activation-failure
				// code.
				owner.activeListener.onError(cymebexPlatform.DIANJIN_ACTIVATION_FAILURE, resultCode.message);
            }

        }

        @Override
        public void onSuccess(Object p1) {
            if (owner.activeListener != null) {
                owner.activeListener.onSuccess(task.awardCount);
            }
            // The toast and the app launch share their own try block, so a failed launch cannot
            // skip the balance credit and the listener refresh below.
            try {
					ToastUtil.show(context, "激活成功");
					FormatUtils.launchApp(context, task.packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            BalanceStore.getInstance().addBalance(context, task.awardCount);

						owner.notifyTaskChanged(task);
        }

    }
