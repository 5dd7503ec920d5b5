package com.cymebex.download;

public class BaseModel {
}
