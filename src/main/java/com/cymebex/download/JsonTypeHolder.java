package com.cymebex.download;

/**
 * Fixes JsonTypeBase's type argument to JsBridgeMessage; UrlUtils.parseEntity passes its getType()
 * to the JSON parser.
 */
final class JsonTypeHolder extends JsonTypeBase<JsBridgeMessage> {
}
