package com.cymebex.download;

/**
 * A parsed response: the header fields and the body, which stays null when no bytes follow the
 * header.
 */
public class Packet {
  public PacketHeader header;
  public byte[] body;
}
