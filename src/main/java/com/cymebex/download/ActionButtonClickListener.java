/*
 * Routes a tap on an AppActionButton to the DownloadTaskManager action that fits the button's mode
 * and the bound app's download state, then passes the tap on to any listener the owner registered.
 * In NORMAL mode the app's state picks start, pause or install. The CANCEL and DELETE modes both
 * call cancelTask and differ only in the boolean flag they pass.
 */
package com.cymebex.download;

import android.view.View;

class ActionButtonClickListener implements View.OnClickListener {
    final AppActionButton button;

    ActionButtonClickListener(AppActionButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        switch (this.button.state) {
            case NORMAL:
                switch (this.button.app.state) {
                    case DISPLAY:
                    case PAUSE:
                    case FAILED:
                    case UPDATEABLE:
                        // Calling bindApp again after the manager call re-reads app.state, so the
                        // label and icon refresh if the call changed it. The COMPLETED branch does
                        // not rebind.
                        DownloadTaskManager.getInstance().startDownload(this.button.getContext(), this.button.app);
                        this.button.bindApp(this.button.app);
                        break;
                    case DOWNLOADING:
                        DownloadTaskManager.getInstance().pauseTask(this.button.getContext(), this.button.app);
                        this.button.bindApp(this.button.app);
                        break;
                    case COMPLETED:
                        DownloadTaskManager.getInstance().installCompletedTask(this.button.getContext(), this.button.app);
                        break;
                }
                break;
            case CANCEL:
                DownloadTaskManager.getInstance().cancelTask(this.button.getContext(), this.button.app, true);
                break;
            case DELETE:
                DownloadTaskManager.getInstance().cancelTask(this.button.getContext(), this.button.app, false);
                break;
        }
        // The owner's listener runs after the built-in action call returns, in every mode.
        if (this.button.clickListener != null) {
            this.button.clickListener.onClick(view);
        }
    }
}
