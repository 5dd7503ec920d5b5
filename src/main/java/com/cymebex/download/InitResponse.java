package com.cymebex.download;

public class InitResponse extends BaseModel {
    @JsonField(name = "style")
    public String style;
    @JsonField(name = "show_channel")
    public Boolean showChannel = Boolean.valueOf(false);
    @JsonField(name = "installed_callback")
    public String installedCallback;
    @JsonField(name = "request_time")
    public int requestTime = 60;
    @JsonField(name = "dev_is_reward")
    public String devIsReward = "2";
}
