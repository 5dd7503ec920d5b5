package com.cymebex.download;

final class JsonTypeHolder extends JsonParser.JsonTypeBase<JsBridgeMessage<?>> {
}
