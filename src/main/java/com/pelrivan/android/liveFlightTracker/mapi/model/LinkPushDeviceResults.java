/*
 * Jackson-bound response holding an error string and the integer LinkPushDeviceResult. The int
 * stays 0 when Jackson never sets it.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LinkPushDeviceResults {
  @JsonProperty("error")
  protected String error;

  @JsonProperty("LinkPushDeviceResult")
  protected int linkPushDeviceResult;


  public String getError() {
    return error;
  }

  public int getLinkPushDeviceResult() {
    return linkPushDeviceResult;
  }

  public void setError(String error) {
    this.error = error;
  }

  public void setLinkPushDeviceResult(int linkPushDeviceResult) {
    this.linkPushDeviceResult = linkPushDeviceResult;
  }
  
  
}
