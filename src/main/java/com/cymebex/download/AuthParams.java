package com.cymebex.download;

public class AuthParams {

    @JsonField(name = "secret_id")
    public int secretId;
    @JsonField(name = "secret_key")
    public String secretKey;

    @JsonField(name = "imei")
    public String imei;

    @JsonField(name = "mac")
    public String mac;

    @JsonField(name = "package")
    public String packageName;

    @JsonField(name = "os")
    public int os;

    @JsonField(name = "model")
    public String model;

    @JsonField(name = "version")
    public String version;

    @JsonField(name = "country")
    public String country;

    @JsonField(name = "language")
    public String language;

    @JsonField(name = "network")
    public int network;

    @JsonField(name = "dianjin_channel")
    public String channel;

    @JsonField(name = "identifier")
    public String identifier;

    @JsonField(name = "channel_id")
    public int channelId;

    @JsonField(name = "web_version")
    public int webVersion;
}
