package com.cymebex.download;

/**
 * Session response fields, bound to the server JSON keys named in JsonField; fetchSession fills it
 * and getSessionId stores its values.
 */
public class SessionInfo {
  @JsonField(name = "publickey")
  public String publicKey;
  @JsonField(name = "show_offers")
  public int showOffers;
  @JsonField(name = "web_url")
  public String webUrl;
  @JsonField(name = "web_request_params")
  public String webRequestParams;
  @JsonField(name = "sessionid")
  public String sessionId;
}
