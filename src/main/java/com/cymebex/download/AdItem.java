package com.cymebex.download;

public class AdItem extends BaseModel {
    @JsonField(name = "icon")
    public String icon;
    @JsonField(name = "description")
    public String description;
    @JsonField(name = "detail_url")
    public String detailUrl;
    @JsonField(name = "app_key")
    public String appKey;
}
