/*
 * Model of an app's status from the server: id, identify, version_code and is_open, each read from
 * the JSON key of that name.
 */
package com.cymebex.download;

public class AppStatusInfo extends BaseModel {
    @JsonField(name = "id")
    public int id;
    @JsonField(name = "identify")
    public String identify;
    @JsonField(name = "version_code")
    public String versionCode;
    @JsonField(name = "is_open")
    public int isOpen;
}
