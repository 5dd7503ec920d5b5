package com.cymebex.download;

import java.io.IOException;

/**
 * A record that writes its fields, in order and without tags, to a ProtoOutput.
 */
public interface ProtoMessage {
    int getSerializedSize();

    void writeTo(ProtoOutput output) throws IOException;
}
