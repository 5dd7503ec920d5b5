package com.cymebex.download;

public class EmptyResponse extends BaseModel {

}
