/*
 * Message from the page's JS bridge: an act code resolved through ActionType.get, the name of a JS
 * function to call back, and a data string.
 */
package com.cymebex.download;

public class JsBridgeMessage extends BaseModel {
    @JsonField(name = "act")
    public int act;
    @JsonField(name = "callback")
    public String callback;
    @JsonField(name = "data")
    public String data;
}
