package com.cymebex.download;

public class BannerInfo extends BaseModel {
    @JsonField(name = "banner")
    public String banner;
    @JsonField(name = "detail_url")
    public String detailUrl;
    @JsonField(name = "app_key")
    public String appKey;
}
