package com.cymebex.download;

public abstract class BaseProvider {
}
