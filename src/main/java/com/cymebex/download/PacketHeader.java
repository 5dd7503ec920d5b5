package com.cymebex.download;

/**
 * Response header fields, filled by readHeader in the order type, flag, status, length, then the
 * 21 reserved bytes.
 */
public class PacketHeader {
  public int bodyLength;
  public byte packetType;
  public short packetFlag;
  public int status;
  public byte[] reserved = new byte[21];
}
