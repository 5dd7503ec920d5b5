/*
 * Holds a profile of the host app and writes it through ProtoOutput as the count 9 followed by
 * nine values in a fixed order. getSerializedSize sums the same compute calls in the same order
 * that writeTo writes, so a caller can size a buffer before writing. toString gives a multi-line
 * debug dump.
 */
package com.cymebex.download;

import java.io.IOException;

public class AppProfile
  implements ProtoMessage
{
  public String packageName = "";

  public String versionName = "";

  public String versionCode = "";

  public long startTime = 0L;

  public String sdkVersion = "";

  public String partnerId = "";

  public boolean isCracked = false;

  public long installationTime = 0L;

  public long purchaseTime = 0L;

  public int getSerializedSize()
  {
    // The leading 9 is the value count that writeTo also writes first. Adding a field means
    // changing this count, this sum and writeTo together.
    return ProtoOutput.computeInt32Size(9) + ProtoOutput.computeStringSize(this.packageName) + ProtoOutput.computeStringSize(this.versionName) + ProtoOutput.computeStringSize(this.versionCode) + ProtoOutput.computeInt64Size(this.startTime) + ProtoOutput.computeStringSize(this.sdkVersion) + ProtoOutput.computeStringSize(this.partnerId) + ProtoOutput.computeBoolSize(this.isCracked) + ProtoOutput.computeInt64Size(this.installationTime) + ProtoOutput.computeInt64Size(this.purchaseTime);
  }

  @Override
  public void writeTo(ProtoOutput output)
    throws IOException
  {
    // This order is the output order, and a reader depends on this exact sequence.
    output.writeInt32(9);
    output.writeString(this.packageName);
    output.writeString(this.versionName);
    output.writeString(this.versionCode);
    output.writeInt64(this.startTime);
    output.writeString(this.sdkVersion);
    output.writeString(this.partnerId);
    output.writeBool(this.isCracked);
    output.writeInt64(this.installationTime);
    output.writeInt64(this.purchaseTime);
  }

  @Override
  public String toString()
  {
    // The dump's labels (mAppPackageName, mStartTime and so on) differ from the field names, so
    // match them by position.
    return "AppProfile=@" + getClass().getName() + "\r\n        mAppPackageName--<" + this.packageName + ">\r\n        mAppVersionName--<" + this.versionName + ">\r\n        mAppVersionCode--<" + this.versionCode + ">\r\n        mStartTime--<" + this.startTime + ">\r\n        mSdkVersion--<" + this.sdkVersion + ">\r\n        mPartnerId--<" + this.partnerId + ">\r\n        isCracked--<" + this.isCracked + ">\r\n        installationTime--<" + this.installationTime + ">\r\n        purchaseTime--<" + this.purchaseTime + ">\r\n";
  }
}
