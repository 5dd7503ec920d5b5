package com.cymebex.download;

class ConfigTypeToken extends JsonTypeBase<ThemeConfig> {
    final ConfigCallback owner;

    ConfigTypeToken(ConfigCallback configCallback) {
        this.owner = configCallback;
    }
}
