package com.cymebex.download;

public class ChannelConfig extends BaseModel {
    @JsonField(name = "show_channel")
    public boolean showChannel;
}
