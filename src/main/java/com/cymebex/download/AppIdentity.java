/*
 * Model pairing an app's numeric id with its identify string, read from JSON keys of the same
 * names.
 */
package com.cymebex.download;

public class AppIdentity extends BaseModel {
    @JsonField(name = "id")
    public int id;
    @JsonField(name = "identify")
    public String identify;
}
