/*
 * Holds a longitude/latitude pair and writes it as the count 2 followed by the two doubles.
 * getSerializedSize mirrors writeTo call for call.
 */
package com.cymebex.download;

import java.io.IOException;

public class GisCoordinate
  implements ProtoMessage
{
  public double longitude = 0.0D;

  public double latitude = 0.0D;

  public int getSerializedSize()
  {
    return ProtoOutput.computeInt32Size(2) + ProtoOutput.computeDoubleSize(this.longitude) + ProtoOutput.computeDoubleSize(this.latitude);
  }

  @Override
  public void writeTo(ProtoOutput output)
    throws IOException
  {
    // A reader must take longitude before latitude.
    output.writeInt32(2);
    output.writeDouble(this.longitude);
    output.writeDouble(this.latitude);
  }

  @Override
  public String toString()
  {
    return "Gis=@" + getClass().getName() + "\r\n            lng--<" + this.longitude + ">\r\n            lat--<" + this.latitude + ">\r\n";
  }
}
