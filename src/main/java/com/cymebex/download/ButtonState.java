/*
 * Modes of AppActionButton. NORMAL takes its label and icon from the app's download state, so its
 * own name and drawable are empty. CANCEL and DELETE share one icon and differ in their label and
 * in the flag ActionButtonClickListener passes to cancelTask.
 */
package com.cymebex.download;

public enum ButtonState {
    NORMAL(0, "", ""),
    CANCEL(1, "取消", "btn_cancel.png"),
    DELETE(2, "删除", "btn_cancel.png");

    public int code;
    public String stateName;
    public String drawbleRes;

    ButtonState(int code, String stateName, String drawbleRes) {
        this.code = code;
        this.stateName = stateName;
        this.drawbleRes = drawbleRes;
    }
}
