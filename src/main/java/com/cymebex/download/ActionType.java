/*
 * Maps the integer act code of a bridge message to an action and to the handler class that serves
 * it.
 */
package com.cymebex.download;

public enum ActionType {
    SHOW_LIST(1, ListStatusHandler.class),
    GET_BALANCE(2, BalanceHandler.class),
    DOWNLOAD_APP(3, DownloadAppHandler.class),
    INSTALL_APP(4, InstallStatusHandler.class),
    OPEN_APP(5, OpenAppHandler.class),
    DOWNLOAD_MANAGER(6, OpenDownloadManagerHandler.class),
    SHOW_DETAIL(7, StatusQueryHandler.class),
    REFRESH(8, EmptyResponseHandler.class),
    BACK(9, BlankResultHandler.class),
    REFRESH_DETAIL(10, NoOpResultHandler.class),
    UNKONW(-1, RequestHandler.class);

    public int act;
    public Class handlerClass;

    ActionType(int act, Class handlerClass) {
        this.act = act;
        this.handlerClass = handlerClass;
    }

    /**
     * Scans values in declaration order and falls back to UNKONW when no code matches. For
     * example, get(7) returns SHOW_DETAIL, while get(0) or get(11) returns UNKONW, whose handler
     * is the base RequestHandler.
     */
    public static ActionType get(int code) {
        for (ActionType type : ActionType.values()) {
            if (type.act == code) {
                return type;
            }
        }
        return UNKONW;
    }
}
