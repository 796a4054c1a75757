/*
 * Holds the two status strings, which are filled through setters; toString is the only place they
 * are read.
 */
package net.londatiga.android.instagram.util;

/**
 * How the session's user and another user follow each other.
 */
public class Relationship {

	private String incoming_status;
	private String outgoing_status;

	public void setIncoming_status(String incoming_status) {
		this.incoming_status = incoming_status;
	}
	public void setOutgoing_status(String outgoing_status) {
		this.outgoing_status = outgoing_status;
	}

	@Override
	public String toString() {
		// InstaManagerTest compares this exact text, so changing the format breaks that test.
		return "Relationship [incoming_status=" + incoming_status
				+ ", outgoing_status=" + outgoing_status + "]";
	}
}
