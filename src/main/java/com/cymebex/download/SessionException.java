package com.cymebex.download;

/**
 * Carries a ResultCode number; BaseTask turns it back into a constant with ResultCode.getInstance.
 */
public class SessionException extends Exception {
  private static final long serialVersionUID = 1L;
  private int mCode;

  public SessionException(int code) {
    mCode = code;
  }

  public int getErrorCode() {
    return mCode;
  }
}
