/*
 * Serializable record for one tracking entry: int codes type, method, mindex, delay and time, a
 * trackingurls list of strings and a poststr string. It sits in the trackings list of
 * MUAdInfoObjRespon. Every field is public with a matching getter and setter, and nothing here
 * validates or interprets the codes.
 */
package com.jy.jyopensdk.muad.adnet.http.obj;

import java.io.Serializable;
import java.util.List;

public class MUTrackingObjRespon implements Serializable{
	public int type;
	public int method;
	public int mindex;
	public int delay;
	public List<String> trackingurls;
	public String poststr;
	public int time;

	public int getDelay() {
		return delay;
	}

	public int getMethod() {
		return method;
	}

	public int getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public int getMindex() {
		return mindex;
	}

	public List<String> getTrackingurls() {
		return trackingurls;
	}

	public String getPoststr() {
		return poststr;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMindex(int mindex) {
		this.mindex = mindex;
	}

	public void setTrackingurls(List<String> trackingurls) {
		this.trackingurls = trackingurls;
	}

	public void setPoststr(String poststr) {
		this.poststr = poststr;
	}
}
